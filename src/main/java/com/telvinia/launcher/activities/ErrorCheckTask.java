package com.telvinia.launcher.activities;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;

import java.util.Locale;
import java.util.TimerTask;

import state.AppState;

/**
 * The device check screen's tick, once a second: it shows how long the screen has waited and, as
 * soon as the device check finds nothing any more, goes on to server selection.
 */
public final class ErrorCheckTask extends TimerTask {
    public final DeviceCheckerErrorActivity activity;
    public int seconds;

    public ErrorCheckTask(DeviceCheckerErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.timerTextView == null) {
                return;
            }
            if (NativeLauncherHelper.rootDetectStatus == 0) {
                AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_SERVER_NEW);
                return;
            }
            activity.timerTextView.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
        });
    }
}
