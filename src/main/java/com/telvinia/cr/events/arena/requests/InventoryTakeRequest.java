package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import api.ApiRequest;

/** Takes a prize of the arena inventory (id) into the game: the answer says whether it went. */
public final class InventoryTakeRequest extends ApiRequest<Boolean> {
    @Override
    protected String getEndpoint() {
        return "arena/inventory/take";
    }

    @Override
    protected Type getResultType() {
        return Boolean.class;
    }
}
