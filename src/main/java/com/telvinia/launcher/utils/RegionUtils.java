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

    /** True where the drom features (the drom tuning) are not offered: every region but the CIS. */
    public static boolean isRestricted() {
        return isDefaultStyle();
    }

    /** Outside the CIS region the bank is the euro bank (the CIS region's is Sber). */
    public static boolean isEuro() {
        return LocaleUtils.region != LocaleUtils.Region.CIS;
    }

    /**
     * True where the top up goes to the packs screen rather than the sum screen: a packs-only
     * locale, or an account whose payment type calls for packs (1 or 3), as the main menu decides.
     */
    public static boolean usePacksMenu() {
        int paymentType = SessionManager.getInstance().accountInfo.paymentType;
        return LocaleUtils.isPacksOnly() || paymentType == 1 || paymentType == 3;
    }

    /** The same choice under the hot prizes' spelling. */
    public static boolean usesPacks() {
        return usePacksMenu();
    }
}
