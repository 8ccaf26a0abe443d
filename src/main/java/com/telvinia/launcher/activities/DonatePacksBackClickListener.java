package com.telvinia.launcher.activities;

import android.view.View;

import binding.DebounceClickListener;

/**
 * Forwards back button clicks to clickBackButton. The view holds the activity until unbind removes
 * this listener.
 */
public final class DonatePacksBackClickListener extends DebounceClickListener {
    public final DonatePacksMenuActivity activity;

    public DonatePacksBackClickListener(DonatePacksMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickBackButton(view);
    }
}
