package com.telvinia.launcher.utils;

import android.content.SharedPreferences;

/** The launcher's settings: the app's default shared preferences, set by GrandMobileApp. */
public final class PreferencesHelper {
    private static PreferencesHelper instance;

    public SharedPreferences preferences;

    public static synchronized PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    /** The stored string, or null. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Stores an int; the value comes first, as the pause menu calls it. */
    public void setInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    /** The stored flag, false when none is stored. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // spellings the sources call
    public static synchronized PreferencesHelper get() { return getInstance(); }
}
