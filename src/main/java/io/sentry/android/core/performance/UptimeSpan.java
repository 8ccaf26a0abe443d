package io.sentry.android.core.performance;

/** A timed span of the app start (Sentry's TimeSpan): description, start and stop in uptime ms. */
public final class UptimeSpan {
    public String description;
    public long startUptimeMs;
    public long stopUptimeMs;

    /** Starts the span at the given uptime. */
    public void setStartedAt(long uptimeMs) {
        startUptimeMs = uptimeMs;
    }
}
