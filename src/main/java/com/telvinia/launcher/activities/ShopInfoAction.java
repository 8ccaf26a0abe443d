package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The new donate screen's coins info button (0): the info popup shows. */
public final class ShopInfoAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public ShopInfoAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                activity.groupDonateInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
