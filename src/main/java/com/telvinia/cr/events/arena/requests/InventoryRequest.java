/*
 * Points ApiRequest at the arena inventory endpoint and decodes its answer as a list of
 * InventoryRequestData.
 */
package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;
import java.util.List;

import com.telvinia.cr.events.arena.data.InventoryRequestData;

import api.ApiRequest;

/** The player's arena inventory: upgrades and prizes. */
public final class InventoryRequest extends ApiRequest<List<InventoryRequestData>> {
    @Override
    protected String getEndpoint() {
        return "arena/inventory";
    }

    @Override
    protected Type getResultType() {
        // A class literal cannot carry List's element type, so a type holder supplies the full
        // generic type.
        return new InventoryListType().getType();
    }
}
