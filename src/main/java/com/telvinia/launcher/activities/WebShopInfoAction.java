package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The new donate screen's web shop info button (1): the web shop popup shows. */
public final class WebShopInfoAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public WebShopInfoAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                activity.viewDonateWebInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
