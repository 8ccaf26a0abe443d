/*
 * Sends a debounced click on the buy button's view to DonateNewMenuActivity.clickDonateBuy. The
 * base class suppresses repeat clicks arriving in quick succession.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonateBuyListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public DonateBuyListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickDonateBuy(view);
    }
}
