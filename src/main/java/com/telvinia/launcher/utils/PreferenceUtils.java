package com.telvinia.launcher.utils;

/** The launcher's on/off switches (e.g. show_new_auth_menu), read from its settings. */
public final class PreferenceUtils {
    private PreferenceUtils() {}

    /** The switch's stored value, or def when it was never set. */
    public static boolean getBoolean(String key, boolean def) {
        return PreferencesHelper.getInstance().preferences.getBoolean(key, def);
    }
}
