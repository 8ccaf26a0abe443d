/*
 * Forwards clicks on the payment screen's back button to the activity's clickBackButton, with the
 * debouncing base class dropping clicks that arrive before the previous one is handled.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
    public final DonateSelectPaymentActivity activity;

    public BackClickListener(DonateSelectPaymentActivity donateSelectPaymentActivity) {
        this.activity = donateSelectPaymentActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.clickBackButton(view);
    }
}
