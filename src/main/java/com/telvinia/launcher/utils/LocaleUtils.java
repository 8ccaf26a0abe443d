package com.telvinia.launcher.utils;

import java.util.Locale;

/** The launcher's region (CIS or worldwide) and the device language it was derived from. */
public final class LocaleUtils {
    /** Languages whose speakers get the CIS region when no region is saved. */
    public static final String[] cisLanguages = {"ru", "uk", "be", "kk", "uz", "ky", "tg", "hy", "az", "tk"};

    public enum Language {
        RU,
        UK
    }

    public enum Region {
        CIS("ru"),
        WW("en");

        public final String language;

        Region(String language) {
            this.language = language;
        }

        public String languageCode() {
            return language;
        }
    }

    public static String systemLanguage;
    public static Region region;

    private LocaleUtils() {}

    /** The region saved under "region" (by name or language code), or null when none is saved. */
    public static Region loadRegion() {
        String saved = PreferencesHelper.getInstance().getString("region");
        if (saved == null) {
            return null;
        }
        for (Region r : Region.values()) {
            if (r.name().equalsIgnoreCase(saved) || r.language.equals(saved)) {
                return r;
            }
        }
        return null;
    }

    public static String currentLanguage() {
        return systemLanguage != null ? systemLanguage : Locale.getDefault().getLanguage();
    }
}
