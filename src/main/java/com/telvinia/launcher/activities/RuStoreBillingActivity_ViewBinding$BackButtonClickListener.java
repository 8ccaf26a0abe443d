package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Passes a debounced click on the back button to the activity's clickBackButton. */
public final class RuStoreBillingActivity_ViewBinding$BackButtonClickListener extends DebouncingOnClickListener {
    public final RuStoreBillingActivity activity;

    public RuStoreBillingActivity_ViewBinding$BackButtonClickListener(RuStoreBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickBackButton(view);
    }
}
