/*
 * Forwards clicks on the payment enter button to the activity's onClickPaymentEnter, with the
 * debouncing base class dropping clicks that come before the previous one is handled.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PaymentEnterClickListener extends DebouncingOnClickListener {
    public final DonateSelectPaymentActivity activity;

    public PaymentEnterClickListener(DonateSelectPaymentActivity donateSelectPaymentActivity) {
        this.activity = donateSelectPaymentActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickPaymentEnter(view);
    }
}
