/*
 * Forwards a debounced click on the grand shop button to DonateNewMenuActivity.clickWebShop.
 * WebButtonListener and WebSiteListener call that same method.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GrandShopListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public GrandShopListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickWebShop(view);
    }
}
