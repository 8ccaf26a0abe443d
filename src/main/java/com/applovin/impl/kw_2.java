package com.applovin.impl;

/** A helper of the project (not the library's), named by the decompiler: sends the engine a request by name with one int. */
public final class kw_2 {
    private kw_2() {
    }

    public static void b(int value, String name) {
        com.telvinia.hud.pause.BetSender.send(value, name);
    }
}
