/*
 * Stand-in for the Lingver locale library's configuration hook: passes a configuration change of
 * the application to the locale manager.
 */
package localization;

import android.content.Context;
import android.content.res.Configuration;

public final class ConfigurationListener {
    public final LocaleManager manager;
    public final Context app;

    public ConfigurationListener(LocaleManager manager, Context app) {
        this.manager = manager;
        this.app = app;
    }

    public void onConfigurationChanged(Configuration config) {
        manager.onConfigurationChanged(app, config);
    }
}
