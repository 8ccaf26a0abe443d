/*
 * Listens for the "summerRushRace" RPC event start and passes the race type and the coordinates
 * JSON on to RaceController.begin. It registers with ScreenRegistry and EventBus on construction,
 * and its close does nothing.
 */
package com.telvinia.cr.hud.summer_rush;

import rpc.RpcNamespace;
import rpc.EventBus;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;

import racing.RaceController;

@RpcNamespace(namespace = "summerRushRace")
public class GrandSummerRushRace implements Closeable {

    public GrandSummerRushRace() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void start(String coordinatesJson, int raceType) {
        RaceController.begin(raceType, coordinatesJson);
    }

    @Override
    public final void close() {}

}
