package io.sentry;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash-reporting hub of the process (Sentry's hub adapter): the one instance a collects the
 * events that the interceptors and integrations capture. No DSN is configured, so nothing is sent.
 */
public final class b0_2 {
    public static final b0_2 a = new b0_2();

    public final List<String> events = new ArrayList<>();

    private b0_2() {}

    public synchronized void captureMessage(String message) {
        events.add(message);
        Log.w("Sentry", message);
    }
}
