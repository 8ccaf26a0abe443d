package io.sentry.android.core;

import android.content.Context;
import android.util.Log;

import callbacks.SentryOptionsConfigurator;

/**
 * Crash reporting's start on Android (SentryAndroid.init): builds the options, lets the app's
 * configurator fill them, and enables reporting only when a DSN is set (none is, here).
 */
public final class CrashReportingStarter {
    /** The options of crash reporting, as the configurator leaves them. */
    public static final class Options {
        public String dsn;
        public String release;
        public String environment;
        public boolean enabled;
    }

    public static Options options;

    public static synchronized void init(Context context, LogcatLogger logger, SentryOptionsConfigurator configurator) {
        Options o = new Options();
        configurator.configure(o);
        o.enabled = o.dsn != null && !o.dsn.isEmpty();
        options = o;
        logger.log(Log.INFO, o.enabled ? "Sentry enabled for " + context.getPackageName()
                : "Sentry disabled: no DSN");
    }
}
