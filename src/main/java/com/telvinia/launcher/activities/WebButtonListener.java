/*
 * Routes a debounced click on the web button to DonateNewMenuActivity.clickWebShop. This is the
 * same target as the grand shop and web site listeners.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebButtonListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public WebButtonListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickWebShop(view);
    }
}
