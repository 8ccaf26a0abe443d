package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.GameServerManager;

import java.util.function.ToIntFunction;

/** The server grid's sort by number: a server's key is its number. */
public final class ServerNumberComparator implements ToIntFunction<GameServerManager.OnlineInfo> {
    @Override
    public int applyAsInt(GameServerManager.OnlineInfo server) {
        return server.server;
    }
}
