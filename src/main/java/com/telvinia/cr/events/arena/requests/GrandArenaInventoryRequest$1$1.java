/*
 * Declares a subclass of k9.a_2 fixed to List<InventoryRequestData>. The type argument is stored
 * in its generic superclass signature, where reflection can read it.
 */
package com.telvinia.cr.events.arena.requests;

import com.telvinia.cr.events.arena.data.InventoryRequestData;

import java.util.List;

class GrandArenaInventoryRequest$1$1 extends k9.a_2<List<InventoryRequestData>> {
    public GrandArenaInventoryRequest$1$1() {
    }
}
