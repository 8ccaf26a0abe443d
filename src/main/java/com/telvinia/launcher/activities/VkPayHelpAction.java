package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.utils.SessionManager;

import ui.ViewUtils;

/** The VK Pay help's "check payments" button (0): the account is loaded again, its balance shown, and the help closes. */
public final class VkPayHelpAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public VkPayHelpAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                SessionManager.getInstance().loadAccountInfo(success -> {
                    activity.updateAccountInfo();
                    activity.vkPayHelpLayout.setVisibility(View.GONE);
                }, null);
                break;
            default:
                break;
        }
    }
}
