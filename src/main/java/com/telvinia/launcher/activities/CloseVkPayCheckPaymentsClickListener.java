/*
 * Hides the VK Pay help on the first donate screen when action is 1; other action values do
 * nothing.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The first donate screen's VK Pay help close button (1): the help closes. */
public final class CloseVkPayCheckPaymentsClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public CloseVkPayCheckPaymentsClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                // Only visibility changes, so the help layout can be shown again later.
                activity.vkPayHelpLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
