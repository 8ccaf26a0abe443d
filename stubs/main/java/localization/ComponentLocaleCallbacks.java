/*
 * Stand-in for the Lingver locale library's application callbacks: reports configuration changes.
 */
package localization;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Forwards configuration changes to the listener; low memory does nothing.
 */
public final class ComponentLocaleCallbacks implements ComponentCallbacks {
    public final ConfigurationListener listener;

    public ComponentLocaleCallbacks(ConfigurationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        listener.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {}
}
