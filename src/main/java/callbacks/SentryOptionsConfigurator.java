package callbacks;

import io.sentry.android.core.CrashReportingStarter;

/** Fills crash reporting's options at start-up: the build's release name and the environment. */
public final class SentryOptionsConfigurator {
    public void configure(CrashReportingStarter.Options options) {
        options.release = "49.51-grand-49.51-googlePlay";
        options.environment = "production";
    }
}
