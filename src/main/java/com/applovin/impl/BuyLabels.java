package com.applovin.impl;

/** Starts a label: appends the string resource and the separator to the builder. */
public final class BuyLabels {
    private BuyLabels() {
    }

    public static StringBuilder startLabel(int resId, String separator, StringBuilder builder) {
        return StringLabels.startLabel(resId, separator, builder);
    }
}
