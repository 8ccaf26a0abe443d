/*
 * Declares a subclass of k9.a_2 fixed to List<LobbiesRequestData>. The type argument is recorded
 * in its generic superclass signature, where reflection can read it.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import java.util.List;

class GrandArenaLobbiesRequest$1$1 extends k9.a_2<List<LobbiesRequestData>> {
    public GrandArenaLobbiesRequest$1$1() {
    }
}
