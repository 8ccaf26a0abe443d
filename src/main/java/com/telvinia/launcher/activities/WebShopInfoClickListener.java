/*
 * Forwards debounced clicks on the web info icon to clickWebShopInfo on the donate packs screen.
 * Repeat taps before the debounce resets are skipped.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebShopInfoClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public WebShopInfoClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickWebShopInfo(p0);
    }
}
