package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import api.ApiRequest;

/** Spins a roulette (id): the answer is the won item's place in the roulette's items. */
public final class OpenCaseRequest extends ApiRequest<Integer> {
    @Override
    protected String getEndpoint() {
        return "arena/roulette/open";
    }

    @Override
    protected Type getResultType() {
        return Integer.class;
    }
}
