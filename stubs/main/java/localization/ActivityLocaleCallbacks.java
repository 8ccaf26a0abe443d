/*
 * Stand-in for the Lingver locale library's activity callbacks: applies the app locale to each
 * activity as it is created.
 */
package localization;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import support.LocaleCallback;

/**
 * Passes only activity creation to the locale callback; every other lifecycle event does nothing.
 */
public final class ActivityLocaleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final LocaleCallback callback;

    public ActivityLocaleCallbacks(LocaleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callback.onActivityCreated(activity);
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
