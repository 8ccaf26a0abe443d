package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;

import com.telvinia.launcher.utils.SessionManager;

import ui.ViewUtils;

/**
 * A donate screen's buy button for the sum typed, by case: 0, the new donate screen (its own
 * minimum and store rules apply); 1, the first donate screen: the payment methods for the sum are
 * loaded, then the payment choice opens.
 */
public final class DonateBuyAction implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public DonateBuyAction(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0: {
                DonateNewMenuActivity screen = (DonateNewMenuActivity) activity;
                screen.startDonation(screen.donateEditText.getValue(), -1);
                break;
            }
            case 1: {
                int value = ((DonateMenuActivity) activity).donateEditText.getValue();
                if (value > 0) {
                    SessionManager.getInstance().loadPaymentsBySum(new DonateRequestCallback(activity, value, -1), value);
                }
                break;
            }
            default:
                break;
        }
    }
}
