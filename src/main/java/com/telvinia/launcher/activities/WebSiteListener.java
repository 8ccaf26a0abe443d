/*
 * Forwards a debounced click on the web site text to DonateNewMenuActivity.clickWebShop. This is
 * the same handler that the grand shop and web buttons use.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebSiteListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public WebSiteListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickWebShop(view);
    }
}
