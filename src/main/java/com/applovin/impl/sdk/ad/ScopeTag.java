package com.applovin.impl.sdk.ad;

/** A scope change of crash reporting that sets one tag: its name and its value. */
public final class ScopeTag {
    public final String name;
    public final String value;

    public ScopeTag(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
