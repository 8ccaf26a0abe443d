package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** Launcher buttons shared by case: 1, the pack screen's coins info button: the info popup shows. */
public final class ThirdSlotClick implements ViewUtils.ClickAction, View.OnClickListener {
    public final Activity activity;
    public final int action;

    public ThirdSlotClick(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                ((DonatePacksNewMenuActivity) activity).groupDonateInfo.setVisibility(View.VISIBLE);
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
