/*
 * Passes each debounced click on its view to DonateNewMenuActivity.clickCloseInfoButton. It keeps
 * a final reference to the activity for as long as the listener stays attached.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseInfoListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public CloseInfoListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickCloseInfoButton(view);
    }
}
