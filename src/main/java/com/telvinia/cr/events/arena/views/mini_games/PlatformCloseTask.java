/*
 * A timer task that, on each run, posts the grandArenaPlatform_close event on the shared EventBus.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import java.util.TimerTask;

import rpc.EventBus;

public final class PlatformCloseTask extends TimerTask {
    @Override
    public final void run() {
        EventBus.getInstance().post("grandArenaPlatform_close");
    }
}
