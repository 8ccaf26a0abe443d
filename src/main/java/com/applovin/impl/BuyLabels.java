package com.applovin.impl;

import strings.StringResources;

/** Starts a label: appends the string resource and the separator to the builder. */
public final class BuyLabels {
    private BuyLabels() {
    }

    public static StringBuilder startLabel(int resId, String separator, StringBuilder builder) {
        return builder.append(StringResources.getString(resId)).append(separator);
    }
}
