/*
 * Receives a draw result from the event bus and opens the matching result dialog. Each dialog
 * registers and attaches itself on construction, so open keeps no reference to it.
 */
package com.telvinia.cr.donate.daily_draws;

import com.telvinia.cr.donate.daily_draws.views.GrandDailyDrawsResultGame;
import com.telvinia.cr.donate.daily_draws.views.GrandDailyDrawsResultReal;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "dailyDrawsResult")
public class GrandDailyDrawsResult {
    public GrandDailyDrawsResult() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open(int screen, String prizeName, String prizeTexture, int prizeRarity) {
        // Only 0 picks the game-prize dialog. Any other value, negatives included, opens the form
        // for a real prize.
        if (screen == 0) {  // Show result with image and close button
            new GrandDailyDrawsResultGame(prizeName, prizeTexture, prizeRarity);
            return;
        }
        // Show result and inputs
        new GrandDailyDrawsResultReal(prizeName, prizeTexture, prizeRarity);
    }
}
