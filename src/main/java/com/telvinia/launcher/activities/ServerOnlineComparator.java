package com.telvinia.launcher.activities;

import com.telvinia.launcher.utils.GameServerManager;

import java.util.function.ToIntFunction;

/** The server grid's sort by online: a server's key is its number of players online. */
public final class ServerOnlineComparator implements ToIntFunction<GameServerManager.OnlineInfo> {
    @Override
    public int applyAsInt(GameServerManager.OnlineInfo server) {
        return server.online;
    }
}
