package io.sentry.android.core.performance;

/** App-start metrics of the process (Sentry's AppStartMetrics); applicationOnCreate is Application.onCreate's span. */
public final class AppStartSpans {
    private static final AppStartSpans instance = new AppStartSpans();

    public final UptimeSpan applicationOnCreate = new UptimeSpan();

    public static AppStartSpans getInstance() {
        return instance;
    }
}
