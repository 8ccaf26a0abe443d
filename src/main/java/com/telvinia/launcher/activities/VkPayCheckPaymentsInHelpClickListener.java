package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.utils.SessionManager;

import ui.ViewUtils;

/** The VK Pay help's "check payments" button (0): the account is loaded again (a VK Pay payment shows in its balance), the balance is shown and the help closes. */
public final class VkPayCheckPaymentsInHelpClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public VkPayCheckPaymentsInHelpClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                SessionManager.getInstance().loadAccountInfo(success -> {
                    activity.updateAccountViews();
                    activity.vkPayHelpLayout.setVisibility(View.GONE);
                }, null);
                break;
            default:
                break;
        }
    }
}
