package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** Launcher buttons shared by case: 1, the pack screen's info popup close button: the popup closes. */
public final class CloseRulesListener implements ViewUtils.ClickAction, View.OnClickListener {
    public final Activity activity;
    public final int action;

    public CloseRulesListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                ((DonatePacksNewMenuActivity) activity).groupDonateInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        run(null);
    }
}
