package com.applovin.impl;

import strings.StringResources;

/** A project helper the decompiled sources place in a library package: b appends a string resource and a separator. */
public final class xw_2 {
    private xw_2() {}

    public static StringBuilder b(int resId, String separator, StringBuilder builder) {
        return builder.append(StringResources.getString(resId)).append(separator);
    }
}
