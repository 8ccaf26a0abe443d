/*
 * Passes debounced clicks on to the donate packs screen's handler for closing the info panel. Taps
 * that land before the debounce resets are dropped.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseInfoClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public CloseInfoClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickCloseInfoButton(p0);
    }
}
