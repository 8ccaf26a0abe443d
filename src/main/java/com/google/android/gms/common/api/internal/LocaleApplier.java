package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a locale to a context (the locale manager's update delegate): the default locale and the
 * resources' configuration both change. The int is the delegate's kind; 5 is the launcher's.
 */
public final class LocaleApplier {
    public final int kind;

    public LocaleApplier(int kind) {
        this.kind = kind;
    }

    public void applyLocale(Context context, Locale locale) {
        setLocale(context, locale);
    }

    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** A random string of that many capital letters and digits (the mail job's barcodes). */
    public static String randomCode(int length) {
        java.util.Random random = new java.util.Random();
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
