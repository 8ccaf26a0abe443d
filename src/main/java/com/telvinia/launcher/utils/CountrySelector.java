package com.telvinia.launcher.utils;

/**
 * The country picked on the country screen (RU or UK), kept until the screen applies it: RU gives
 * the CIS region, UK the worldwide one.
 */
public final class CountrySelector {
    /** The picked country, or null while none is picked. */
    public static LocaleUtils.Language selected;

    private CountrySelector() {}

    /** The region a country gives. */
    public static LocaleUtils.Region regionOf(LocaleUtils.Language language) {
        return language == LocaleUtils.Language.RU ? LocaleUtils.Region.CIS : LocaleUtils.Region.WW;
    }

    /**
     * The type of the country screen's highlight parameter for who hears of the pick; the highlight
     * calls nothing on it (the country actions store the pick in selected themselves).
     */
    public interface Callback {
    }
}
