package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The new donate screen's "VK Pay: check payments" button (0): the VK Pay help opens. */
public final class VkPayCheckAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public VkPayCheckAction(DonateNewMenuActivity activity, int action) {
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
