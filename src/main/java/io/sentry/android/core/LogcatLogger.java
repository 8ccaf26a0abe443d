package io.sentry.android.core;

import android.util.Log;

/** Crash reporting's logger on Android (Sentry's AndroidLogger): writes to logcat under "Sentry". */
public final class LogcatLogger {
    public void log(int priority, String message) {
        Log.println(priority, "Sentry", message);
    }
}
