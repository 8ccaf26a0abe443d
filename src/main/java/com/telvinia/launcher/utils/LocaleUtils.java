package com.telvinia.launcher.utils;

import java.util.Locale;

/** The launcher's region (worldwide, CIS, Brazil or Kazakhstan) and the device language it was derived from. */
public final class LocaleUtils {
    /** Languages whose speakers get the CIS region when no region is saved. */
    public static final String[] cisLanguages = {"ru", "uk", "be", "kk", "uz", "ky", "tg", "hy", "az", "tk"};

    public enum Language {
        RU,
        UK
    }

    /**
     * The game regions, in the order the region picker's texts follow (0 English, 1 Russian, 2
     * Portuguese, 3 Kazakh); code is the region's tag, saved under "region".
     */
    public enum Region {
        WW("ww", "en"),
        CIS("cis", "ru"),
        BR("br", "pt"),
        KZ("kz", "kk");

        public final String code;
        public final String language;

        Region(String code, String language) {
            this.code = code;
            this.language = language;
        }

        public String languageCode() {
            return language;
        }

        public Locale getLocale() {
            return new Locale(language);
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
            if (r.code.equalsIgnoreCase(saved) || r.language.equals(saved)) {
                return r;
            }
        }
        return null;
    }

    /** Regions where the shop sells only the store's coin packs (outside the CIS). */
    public static boolean isPacksOnly() {
        return region == Region.WW || region == Region.BR;
    }

    public static String currentLanguage() {
        return systemLanguage != null ? systemLanguage : Locale.getDefault().getLanguage();
    }

    /** Whether the player is outside the CIS region, where purchases go through the store's billing. */
    public static boolean isEuRegion() {
        return region != Region.CIS;
    }

    public static boolean isEuBuild() { return isEuRegion(); }
}
