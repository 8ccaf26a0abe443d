package com.telvinia.launcher.utils;

import android.app.Activity;

import ui.ViewUtils;

/**
 * A launcher screen's window helper: made when the screen builds its views, it gives the screen the
 * launcher's full-screen window (system bars hidden, the screen kept on).
 */
public final class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
        ViewUtils.applyActivityStyle(activity);
    }
}
