/*
 * Hides the VK Pay help on the new donate screen when action is 0; any other action value leaves
 * the screen as it is.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The new donate screen's VK Pay help close button (0): the help closes. */
public final class CloseVkPayCheckAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public CloseVkPayCheckAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                // The layout is only hidden, not removed, so the help can be shown again.
                activity.vkPayHelpLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
