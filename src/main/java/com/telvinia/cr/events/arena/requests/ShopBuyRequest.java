package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import api.ApiRequest;

/** Buys an item of the arena shop (id) for arena coins: the answer is the new arena coin balance. */
public final class ShopBuyRequest extends ApiRequest<Integer> {
    @Override
    protected String getEndpoint() {
        return "arena/shop/buy";
    }

    @Override
    protected Type getResultType() {
        return Integer.class;
    }
}
