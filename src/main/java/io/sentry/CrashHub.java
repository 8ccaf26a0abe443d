package io.sentry;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash-reporting hub of the process (Sentry's hub adapter): the one instance collects the
 * events that the interceptors and integrations capture. No DSN is configured, so nothing is sent.
 */
public final class CrashHub {
    public static final CrashHub instance = new CrashHub();

    public final List<String> events = new ArrayList<>();

    private CrashHub() {}

    public synchronized void captureMessage(String message) {
        events.add(message);
        Log.w("Sentry", message);
    }
}
