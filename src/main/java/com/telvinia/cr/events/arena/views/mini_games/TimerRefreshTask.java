/*
 * Timer task that sends grandArenaPlatform_updateTimer with a random 0 to 999 seconds and an empty
 * label, which updateTimer then hides.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import rpc.EventBus;

import java.util.Random;
import java.util.TimerTask;

public final class TimerRefreshTask extends TimerTask {

    @Override
    public final void run() {
        EventBus.getInstance().call("grandArenaPlatform_updateTimer",
                new Random().nextInt(1000),
                "");
    }

}
