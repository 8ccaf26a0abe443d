package com.telvinia.launcher.utils;

import android.content.Intent;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.InitMenuActivity;

import state.AppState;

/**
 * A launcher screen that the system brought back in a new process (the first screen never ran,
 * so nothing it loads is there) shows the wait screen and has the launcher start over.
 */
public final class LoadingUtils {
    private LoadingUtils() {}

    /** True while the first screen has not run in this process. */
    public static boolean isWaiting() {
        return AppState.getInstance().currentScreen == null;
    }

    /** Starts the launcher over from its first screen, which loads what the screens need. */
    public static void handleWaitScreen() {
        GrandMobileApp app = GrandMobileApp.getInstance();
        app.startActivity(new Intent(app, InitMenuActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
