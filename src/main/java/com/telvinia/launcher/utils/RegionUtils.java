package com.telvinia.launcher.utils;

/** What the player's region (LocaleUtils.region) decides outside the launcher. */
public final class RegionUtils {
    private RegionUtils() {
    }

    /** The worldwide region, whose bank is the euro bank (the CIS region's is Sber). */
    public static boolean isEuro() {
        return LocaleUtils.region == LocaleUtils.Region.WW;
    }
}
