package io.sentry.android.core.performance;

/** A timed span of the app start (Sentry's TimeSpan): b description, d start and f stop in uptime ms. */
public final class d_2 {
    public String b;
    public long d;
    public long f;

    /** Starts the span at the given uptime. */
    public void c(long uptimeMs) {
        d = uptimeMs;
    }
}
