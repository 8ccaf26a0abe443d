package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import com.telvinia.cr.events.arena.data.RouletteRequestData;

import api.ApiRequest;

/** The items of a roulette (id: 0 for arena coins, 1 for donate coins) and the price of a spin. */
public final class RouletteRequest extends ApiRequest<RouletteRequestData> {
    @Override
    protected String getEndpoint() {
        return "arena/roulette";
    }

    @Override
    protected Type getResultType() {
        return RouletteRequestData.class;
    }
}
