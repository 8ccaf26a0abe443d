/*
 * Declares a subclass of k9.a_2 fixed to List<MapRequestData>. The type argument is recorded in
 * its generic superclass signature for reflection.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.MapRequestData;

import java.util.List;

class GrandArenaMapsRequest$1$1 extends k9.a_2<List<MapRequestData>> {
    public GrandArenaMapsRequest$1$1() {
    }
}
