/*
 * Hands a debounced click on the web info icon to DonateNewMenuActivity.clickWebShopInfo. The
 * activity is held in a final field set by the constructor.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebShopInfoListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public WebShopInfoListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickWebShopInfo(view);
    }
}
