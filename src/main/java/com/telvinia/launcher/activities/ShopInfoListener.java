/*
 * Passes a debounced click on the coins info icon to DonateNewMenuActivity.clickShopInfo. The
 * activity is held in a final field set by the constructor.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShopInfoListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public ShopInfoListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickShopInfo(view);
    }
}
