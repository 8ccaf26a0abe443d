package io.sentry.android.core;

import android.util.Log;

/** Crash reporting's logger on Android (Sentry's AndroidLogger): writes to logcat under "Sentry". */
public final class g_2 {
    public void log(int priority, String message) {
        Log.println(priority, "Sentry", message);
    }
}
