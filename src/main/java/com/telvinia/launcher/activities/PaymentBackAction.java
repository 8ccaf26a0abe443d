package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The payment choice's back button (4): the choice closes, back to the screen that opened it. */
public final class PaymentBackAction implements ViewUtils.ClickAction {
    public final SelectPaymentActivity activity;
    public final int action;

    public PaymentBackAction(SelectPaymentActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 4:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
