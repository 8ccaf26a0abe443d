package com.applovin.impl;

import android.os.Build;

/** API-level outline: e() says whether notification channels exist on this device (API 26+). */
public final class qx_2 {
    public static boolean e() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
