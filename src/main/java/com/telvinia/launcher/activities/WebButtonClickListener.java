/*
 * One of three debounced listeners that all end in clickWebShop; the view binding attaches this
 * one to the btn_web view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebButtonClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public WebButtonClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickWebShop(p0);
    }
}
