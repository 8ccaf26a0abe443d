package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** A donate screen's coins info button, by case: 0, the new donate screen; 1, the pack screen: the info popup shows. */
public final class ShopInfoAction implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public ShopInfoAction(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                ((DonateNewMenuActivity) activity).groupDonateInfo.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((DonatePacksNewMenuActivity) activity).groupDonateInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
