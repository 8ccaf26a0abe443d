/*
 * Passes clicks on to the donate packs screen's back handler. ButterKnife's debouncing base drops
 * any further click until a runnable it posts re-enables it.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackButtonClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public BackButtonClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickBackButton(p0);
    }
}
