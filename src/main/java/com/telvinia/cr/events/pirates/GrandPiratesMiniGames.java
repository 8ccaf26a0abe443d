/*
 * Registers on the default event bus when constructed and, on an open event, builds the mini-game
 * for the given id: 0 is the captain game, 1 and 3 share the nine game, 2 is the shelf game, and
 * any other id does nothing.
 */
package com.telvinia.cr.events.pirates;

import com.telvinia.cr.events.pirates.minigames.GrandPiratesCaptainGame;
import com.telvinia.cr.events.pirates.minigames.GrandPiratesNineGame;
import com.telvinia.cr.events.pirates.minigames.GrandPiratesShelfGame;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "piratesGames")
public class GrandPiratesMiniGames {

    public GrandPiratesMiniGames() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    private void open(int id) {
        switch (id) {
            case 0 -> new GrandPiratesCaptainGame(id);
            case 1, 3 -> new GrandPiratesNineGame(id);
            case 2 -> new GrandPiratesShelfGame(id);
        }
    }
}
