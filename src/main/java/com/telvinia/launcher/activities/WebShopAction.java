package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The new donate screen's web shop buttons (1): the web shop opens in the browser. */
public final class WebShopAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public WebShopAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                WebShopRunnable.openWebShop(activity);
                break;
            default:
                break;
        }
    }
}
