package com.applovin.impl.sdk.ad;

/** A scope change of crash reporting that sets one tag: a is its name, b its value. */
public final class d_2 {
    public final String a;
    public final String b;

    public d_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
