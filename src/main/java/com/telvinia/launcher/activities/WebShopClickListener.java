/*
 * Sends debounced clicks from the btn_grand_shop view to the donate packs screen's clickWebShop
 * handler, which two other listeners also call.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebShopClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public WebShopClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickWebShop(p0);
    }
}
