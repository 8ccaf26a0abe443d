package com.telvinia.launcher.utils;

import android.content.Context;

/** The app's small settings kept on the device. */
public final class AppUtils {
    static final String PREFS = "app_utils";
    static final String RATE_US_DECLINED = "rate_us_declined";

    private AppUtils() {
    }

    /** Remembers that the player said no to rating the app. */
    public static void onRateUsDeclined(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(RATE_US_DECLINED, true).apply();
    }
}
