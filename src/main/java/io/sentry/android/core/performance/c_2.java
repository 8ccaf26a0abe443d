package io.sentry.android.core.performance;

/** App-start metrics of the process (Sentry's AppStartMetrics); d is Application.onCreate's span. */
public final class c_2 {
    private static final c_2 instance = new c_2();

    public final d_2 d = new d_2();

    public static c_2 b() {
        return instance;
    }
}
