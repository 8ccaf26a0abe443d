package com.telvinia.cr.events.arena.requests;

import android.util.Pair;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;

import java.util.List;
import java.util.function.Consumer;

/**
 * The arena's open lobbies (the menu's {@link OnlineCountRequest}), as the duchess' arena tab asks for them to
 * join the fullest lobby of a type, with the player's nick_name as parameter.
 */
public final class Page extends OnlineCountRequest {
    @SafeVarargs
    public final void requestLobbies(Consumer<List<LobbiesRequestData>> callback, Pair<String, ?>... params) {
        send(callback, params);
    }
}
