package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Passes a debounced click on the back button to the activity's clickBackButton. */
public final class DonateGetAppsPacksMenuActivity_ViewBinding$BackButtonClickListener extends DebouncingOnClickListener {
    public final DonateGetAppsPacksMenuActivity activity;

    public DonateGetAppsPacksMenuActivity_ViewBinding$BackButtonClickListener(DonateGetAppsPacksMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickBackButton(view);
    }
}
