package com.telvinia.cr.events.arena.requests;

import android.util.Pair;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

import api.ApiRequest;

/**
 * The arena's open lobbies, asked for by the duchess' arena tab to join the fullest lobby of a type:
 * the API's "arena/lobbies" list, with the player's nick_name as parameter.
 */
public final class Page extends ApiRequest<List<LobbiesRequestData>> {
    @Override
    protected String getEndpoint() {
        return "arena/lobbies";
    }

    @Override
    protected Type getResultType() {
        return new LobbiesListType().getType();
    }

    @SafeVarargs
    public final void requestLobbies(Consumer<List<LobbiesRequestData>> callback, Pair<String, ?>... params) {
        send(callback, params);
    }
}
