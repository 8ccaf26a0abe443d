package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import api.ApiRequest;

/** Buys arena coins for donate coins (sum): the answer is the new arena coin balance. */
public final class TopUpRequest extends ApiRequest<Integer> {
    @Override
    protected String getEndpoint() {
        return "arena/shop/top_up";
    }

    @Override
    protected Type getResultType() {
        return Integer.class;
    }
}
