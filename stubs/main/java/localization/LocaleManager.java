/*
 * Stand-in for the Lingver locale library (not served by any registry here): keeps the app's
 * locale in a LocaleStore and applies it to the application and every activity.
 */
package localization;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.common.api.internal.LocaleApplier;

import java.util.Locale;

import localestore.LocaleStore;

public final class LocaleManager {
    public static LocaleManager instance;

    public final LocaleStore store;
    public final LocaleApplier delegate;
    /** The device's locale, kept current by configuration changes. */
    public Locale systemLocale;

    public LocaleManager(LocaleStore store, LocaleApplier delegate) {
        this.store = store;
        this.delegate = delegate;
        this.systemLocale = Locale.getDefault();
    }

    public static LocaleManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LocaleManager is not initialized");
        }
        return instance;
    }

    public Locale getLocale() {
        return store.readLocale();
    }

    public void setLocale(Context context, String language) {
        applyLocale(context, new Locale(language));
    }

    /** Saves the locale, stops following the system locale, and applies it to the context. */
    public void applyLocale(Context context, Locale locale) {
        store.setFollowSystemLocale(false);
        store.saveLocale(locale);
        delegate.applyLocale(context, locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            delegate.applyLocale(app, locale);
        }
    }

    public void applyForActivity(Activity activity) {
        delegate.applyLocale(activity, getLocale());
    }

    public void onConfigurationChanged(Context app, Configuration config) {
        systemLocale = config.getLocales().get(0);
        if (store.followsSystemLocale()) {
            delegate.applyLocale(app, systemLocale);
        } else {
            delegate.applyLocale(app, getLocale());
        }
    }
}
