package com.telvinia.launcher.utils;

import android.util.Log;

import io.appmetrica.analytics.AppMetrica;

import java.util.Map;

/**
 * The launcher's analytics and error log: events and errors go to AppMetrica (activated by
 * GrandMobileApp) and to logcat.
 */
public final class Analytics {
    public static final String tag = "GrandAnalytics";

    /** Set once app_open has been logged for this process. */
    public static boolean initialized;

    /** Adjust app token of this build (a setting: none is configured here, so Adjust stays off). */
    public static String adjustToken = "YOUR_ADJUST_APP_TOKEN";
    /** The store this build is published in, reported to Adjust. */
    public static String storeName = "google";
    /** AppMetrica API key, for code that reads it; GrandMobileApp activates AppMetrica with the
     *  string appmetrica_api_key and sets none here. */
    public static String key;

    private Analytics() {}

    public static void logEvent(String name, Map<String, Object> params) {
        Log.i(tag, name + (params == null ? "" : " " + params));
        if (params == null) {
            AppMetrica.reportEvent(name);
        } else {
            AppMetrica.reportEvent(name, params);
        }
    }

    /** Reports a caught exception; fatal ones are reported as unhandled. */
    public static void logException(String where, Exception e, boolean fatal) {
        Log.e(tag, where, e);
        if (fatal) {
            AppMetrica.reportUnhandledException(e);
        } else {
            AppMetrica.reportError(where, e);
        }
    }

    /** Reports an error that is a message, not an exception. */
    public static void logMessage(String where, String message) {
        Log.w(tag, where + ": " + message);
        AppMetrica.reportError(where, message);
    }

    /** Keeps a value (the video link, the file name) with the errors reported after it, under the key. */
    public static void setCustomKey(String value, String key) { logValue(value, key); }

    public static void logValue(String value, String key) {
        Log.i(tag, key + "=" + value);
        AppMetrica.putErrorEnvironmentValue(key, value);
    }

    public static void logError(String where, Exception e, boolean fatal) {
        logException(where, e, fatal);
    }

    /** A donation of the sum goes to the payment choice (as the launcher's donate screen reports it). */
    public static void trackDonate(int sum) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("sum", sum);
        logEvent("donate_payment_choice", params);
    }
    public static void setParam(String value, String key) { logValue(value, key); }
    public static void track(String name, Map<String, Object> params) { logEvent(name, params); }
}
