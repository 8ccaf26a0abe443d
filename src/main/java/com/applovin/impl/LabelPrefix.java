package com.applovin.impl;

/** The project's string helper (not AppLovin's). */
public final class LabelPrefix {
    private LabelPrefix() {
    }

    /** Appends the string resource and then the separator, e.g. "Your bet" and ": ". */
    public static void startLabel(int resId, String separator, StringBuilder builder) {
        StringLabels.startLabel(resId, separator, builder);
    }
}
