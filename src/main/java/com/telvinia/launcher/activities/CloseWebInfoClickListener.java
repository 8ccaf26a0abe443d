/*
 * Hands debounced clicks to the donate packs screen's handler for closing the web info popup.
 * Repeats that arrive before the debounce resets are ignored.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseWebInfoClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public CloseWebInfoClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickCloseWebInfoButton(p0);
    }
}
