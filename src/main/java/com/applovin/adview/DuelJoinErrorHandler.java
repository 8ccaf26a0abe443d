package com.applovin.adview;

import api.ApiRequest;

import com.telvinia.cr.events.arena.GrandArena;

/**
 * A helper. concat joins four strings, as the string
 * concatenation it was compiled from. Built with an int, it is a callback of the project, the int
 * picking the body: 4: a refusal of a duel lobby join (GrandArena.handleDuelsError).
 */
public class DuelJoinErrorHandler implements ApiRequest.ErrorHandler {
    private final int id;

    public DuelJoinErrorHandler(int id) {
        this.id = id;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    @Override
    public boolean onError(String error) {
        switch (id) {
            case 4:
                return GrandArena.handleDuelsError(error);
            default:
                return false;
        }
    }
}
