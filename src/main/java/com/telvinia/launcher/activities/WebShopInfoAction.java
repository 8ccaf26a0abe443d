package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** A donate screen's web shop info button, by case: 1, the new donate screen; 2, the pack screen: the web shop popup shows. */
public final class WebShopInfoAction implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public WebShopInfoAction(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                ((DonateNewMenuActivity) activity).viewDonateWebInfo.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((DonatePacksNewMenuActivity) activity).viewDonateWebInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
