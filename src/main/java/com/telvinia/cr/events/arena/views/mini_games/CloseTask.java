/*
 * Timer task that raises the grandArenaPlatform_close event on the shared event bus when run.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import rpc.EventBus;

import java.util.TimerTask;

public final class CloseTask extends TimerTask {

    @Override
    public final void run() {
        EventBus.getInstance().call("grandArenaPlatform_close");
    }

}
