/*
 * Routes a debounced click on its view to DonateNewMenuActivity.clickCloseVkPayCheckPayments. The
 * ButterKnife DebouncingOnClickListener base drops repeat clicks that arrive too close together.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseVkPayHelpListener extends DebouncingOnClickListener {
    public final DonateNewMenuActivity activity;

    public CloseVkPayHelpListener(DonateNewMenuActivity donateNewMenuActivity) {
        this.activity = donateNewMenuActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickCloseVkPayCheckPayments(view);
    }
}
