package com.telvinia.launcher.utils;

/**
 * The colour scheme of the game screens' buttons: the drom style (the CIS region, see
 * {@link RegionUtils}) has dark text on yellow buy buttons, the default style white text on a clear
 * button.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** True for the drom style: the buy buttons are dark text on yellow. */
    public static boolean isDarkTheme() {
        return !RegionUtils.isDefaultStyle();
    }
}
