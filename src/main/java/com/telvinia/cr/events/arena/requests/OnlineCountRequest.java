package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;
import java.util.List;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import api.ApiRequest;

/** The arena's open lobbies with their players (nick_name), from which the menu counts who is online. */
public class OnlineCountRequest extends ApiRequest<List<LobbiesRequestData>> {
    @Override
    protected String getEndpoint() {
        return "arena/lobbies";
    }

    @Override
    protected Type getResultType() {
        return new LobbiesListType().getType();
    }
}
