package com.telvinia.launcher.activities;

import java.util.TimerTask;

/**
 * The "server is being updated" screen's check, run by its timer: once the game's API answers
 * again, the launcher starts over from its first screen.
 */
public final class UpdateCheckTask extends TimerTask {
    public final GameUpdateScreenActivity activity;

    public UpdateCheckTask(GameUpdateScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> ReconnectTimerTask.retry(activity));
    }
}
