package io.sentry.android.core;

import android.os.SystemClock;

/** App-start state (Sentry's app start tracking): g() marks this start as a cold start of the process. */
public final class r_2 {
    public static boolean coldStart;
    public static long coldStartUptimeMs;

    public static synchronized void g() {
        if (!coldStart) {
            coldStart = true;
            coldStartUptimeMs = SystemClock.uptimeMillis();
        }
    }
}
