package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The new donate screen's web shop popup close button (0): the popup closes. */
public final class CloseWebInfoAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public CloseWebInfoAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                activity.viewDonateWebInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
