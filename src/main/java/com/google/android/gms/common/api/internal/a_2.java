package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a locale to a context (the locale manager's update delegate): the default locale and the
 * resources' configuration both change. The int is the delegate's kind; 5 is the launcher's.
 */
public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    public void applyLocale(Context context, Locale locale) {
        o(context, locale);
    }

    @SuppressWarnings("deprecation")
    public static void o(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
