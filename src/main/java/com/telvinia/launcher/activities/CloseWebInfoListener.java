/*
 * Hands each debounced click on its view to DonateNewMenuActivity.clickCloseWebInfoButton. The
 * activity is held in a final field set once by the constructor.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseWebInfoListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public CloseWebInfoListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickCloseWebInfoButton(view);
    }
}
