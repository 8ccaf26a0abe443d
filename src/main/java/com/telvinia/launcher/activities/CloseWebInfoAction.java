package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** A donate screen's web shop popup close button, by case: 0, the new donate screen; 1, the pack screen: the popup closes. */
public final class CloseWebInfoAction implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public CloseWebInfoAction(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                ((DonateNewMenuActivity) activity).viewDonateWebInfo.setVisibility(View.GONE);
                break;
            case 1:
                ((DonatePacksNewMenuActivity) activity).viewDonateWebInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
