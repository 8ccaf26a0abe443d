package com.applovin.impl;

import strings.StringResources;

/** A project helper the decompiled sources place in a library package: startLabel appends a string resource and a separator. */
public final class StringLabels {
    private StringLabels() {}

    public static StringBuilder startLabel(int resId, String separator, StringBuilder builder) {
        return builder.append(StringResources.getString(resId)).append(separator);
    }
}
