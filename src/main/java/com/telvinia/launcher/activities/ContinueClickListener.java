package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The payment choice's back button (3): the choice closes, back to the screen that opened it. */
public final class ContinueClickListener implements ViewUtils.ClickAction {
    public final DonateSelectPaymentActivity activity;
    public final int action;

    public ContinueClickListener(DonateSelectPaymentActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 3:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
