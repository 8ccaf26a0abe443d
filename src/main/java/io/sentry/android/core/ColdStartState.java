package io.sentry.android.core;

import android.os.SystemClock;

/** App-start state (Sentry's app start tracking): markColdStart() marks this start as a cold start of the process. */
public final class ColdStartState {
    public static boolean coldStart;
    public static long coldStartUptimeMs;

    public static synchronized void markColdStart() {
        if (!coldStart) {
            coldStart = true;
            coldStartUptimeMs = SystemClock.uptimeMillis();
        }
    }
}
