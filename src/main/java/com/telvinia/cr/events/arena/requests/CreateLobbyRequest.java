package com.telvinia.cr.events.arena.requests;

import android.util.Pair;

import java.lang.reflect.Type;

import api.ApiRequest;

/**
 * Opens a new duel lobby (armor, rounds, bet, map_id, gun_id, starting_health, lobby_name): the
 * answer is the new lobby, as its id and its server's address ("ip:port").
 */
public final class CreateLobbyRequest extends ApiRequest<Pair<Integer, String>> {
    /** The answer as the server writes it. */
    public static class CreatedLobby {
        public int lobby_id;
        public String ip;
    }

    @Override
    protected String getEndpoint() {
        return "arena/duels/create";
    }

    @Override
    protected Type getResultType() {
        return CreatedLobby.class;
    }

    @Override
    protected Pair<Integer, String> toResult(Object answer) {
        CreatedLobby lobby = (CreatedLobby) answer;
        return new Pair<>(lobby.lobby_id, lobby.ip);
    }
}
