package callbacks;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

/** Fills crash reporting's options at start-up: the build's release name and the environment. */
public final class SentryOptionsConfigurator implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    @Override
    public void configure(SentryAndroidOptions options) {
        options.setRelease("49.51-grand-49.51-googlePlay");
        options.setEnvironment("production");
        // no DSN is set: Sentry, which takes a missing DSN for an error, is switched off and sends nothing
        options.setEnabled(false);
    }
}
