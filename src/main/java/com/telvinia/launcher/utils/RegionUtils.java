package com.telvinia.launcher.utils;

/** Region-dependent looks of the game screens. */
public final class RegionUtils {

    private RegionUtils() {
    }

    /**
     * True where the screens keep their default style; the CIS region gets the drom style (the
     * vehicle passport's drom layout and level marks).
     */
    public static boolean isDefaultStyle() {
        return LocaleUtils.region != LocaleUtils.Region.CIS;
    }

    /** Outside the CIS region the bank is the euro bank (the CIS region's is Sber). */
    public static boolean isEuro() {
        return LocaleUtils.region != LocaleUtils.Region.CIS;
    }
}
