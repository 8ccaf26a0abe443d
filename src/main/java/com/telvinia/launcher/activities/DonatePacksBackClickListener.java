/*
 * Passes each click that the butterknife debouncing base lets through on to the donate packs
 * activity's back-button handler, along with the clicked view.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DonatePacksBackClickListener extends DebouncingOnClickListener {
    /**
     * Fixed at construction; the only object that receives clicks.
     */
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
