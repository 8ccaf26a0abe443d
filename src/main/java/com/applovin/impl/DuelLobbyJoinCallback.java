package com.applovin.impl;

import com.telvinia.cr.events.arena.GrandArena;

import java.util.function.Consumer;

/**
 * A callback of the project (not AppLovin's): the answer to joining a duel lobby. When the server
 * lets the player in, the game moves to the lobby's server (its address "ip:port" and id).
 */
public final class DuelLobbyJoinCallback implements Consumer<Boolean> {
    private final String address;
    private final int serverId;

    public DuelLobbyJoinCallback(String address, int serverId) {
        this.address = address;
        this.serverId = serverId;
    }

    @Override
    public void accept(Boolean allowed) {
        GrandArena.switchDuelsLobby(address, serverId, allowed);
    }
}
