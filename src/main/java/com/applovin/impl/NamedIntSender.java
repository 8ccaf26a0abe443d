package com.applovin.impl;

/** A helper of the project (not the library's): sends the engine a request by name with one int. */
public final class NamedIntSender {
    private NamedIntSender() {
    }

    public static void send(int value, String name) {
        com.telvinia.hud.pause.BetSender.send(value, name);
    }
}
