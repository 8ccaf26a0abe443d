/*
 * Timer task that, on each run, posts a callback holding itself to the activity's UI thread,
 * because views may only be changed there, not on the timer thread.
 */
package com.telvinia.cr.hud;

import callbacks.MoneyFadeCallback;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.TimerTask;

public final class MoneyFadeTask extends TimerTask {

    public static final int START_DELAY = 0;

    public final GrandHud hud;

    public MoneyFadeTask(GrandHud hud) {
        this.hud = hud;
    }

    @Override
    public final void run() {
        NvEventQueueActivity.getInstance().runOnUiThread(new MoneyFadeCallback(this, 9));
    }
}
