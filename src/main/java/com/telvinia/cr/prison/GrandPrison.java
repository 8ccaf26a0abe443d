/*
 * Opens a prison minigame on request from the event bus. The requested type is stored in the
 * static gameType field, and each minigame reads that field to report its result and then resets
 * it.
 */
package com.telvinia.cr.prison;

import com.telvinia.cr.prison.cleaning_the_cell.GrandCleaningTheCellGame;
import com.telvinia.cr.prison.street_cleaning.GrandStreetCleaningGame;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import xs.GameType;

@RpcNamespace(namespace = "prison")
public class GrandPrison {
    public static GameType gameType = GameType.NONE;

    public GrandPrison() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void openGame(int type) {
        // The int is used as an index into GameType.values(), so a type outside that range throws
        // before anything opens.
        gameType = GameType.values()[type];
        // 0 — уборка камеры, 1 — уборка улицы
        switch (gameType.ordinal()) {
            case 0:
                new GrandCleaningTheCellGame();
                break;

            case 1:
                new GrandStreetCleaningGame();
                break;
        }
    }
}
