package com.applovin.adview;

import api.ApiRequest;

import com.telvinia.cr.events.arena.GrandArena;

/**
 * A helper named like a library class by the decompiler. d joins four strings, as the string
 * concatenation it was compiled from. Built with an int, it is a callback of the project, the int
 * picking the body: 4: a refusal of a duel lobby join (GrandArena.handleDuelsError).
 */
public class e_2 implements ApiRequest.ErrorHandler {
    private final int id;

    public e_2(int id) {
        this.id = id;
    }

    public static String d(String first, String second, String third, String fourth) {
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
