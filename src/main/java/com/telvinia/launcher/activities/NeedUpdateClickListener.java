package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The first donate screen's "VK Pay: check payments" button (0): the VK Pay help opens. */
public final class NeedUpdateClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public NeedUpdateClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                activity.vkPayHelpLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
