/*
 * Each timer run posts a random whole number from 0 to 999 to the shared event bus.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import java.util.Random;
import java.util.TimerTask;

import rpc.EventBus;

public final class UpdateTimerTask extends TimerTask {
    @Override
    public final void run() {
        // A new Random is created on every run, and the empty third argument goes out unchanged.
        EventBus.getInstance().post("grandArenaPlatform_updateTimer", new Random().nextInt(1000), "");
    }
}
