package com.applovin.impl;

/** The project's string helper under a minified name (not AppLovin's). */
public final class hv_2 {
    private hv_2() {
    }

    /** Appends the string resource and then the separator, e.g. "Your bet" and ": ". */
    public static void d(int resId, String separator, StringBuilder builder) {
        StringLabels.startLabel(resId, separator, builder);
    }
}
