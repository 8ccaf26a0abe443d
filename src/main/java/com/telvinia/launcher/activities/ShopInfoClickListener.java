/*
 * Routes debounced clicks on the shop info icon, where the view binding attaches it, to the donate
 * packs screen's clickShopInfo handler.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShopInfoClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public ShopInfoClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickShopInfo(p0);
    }
}
