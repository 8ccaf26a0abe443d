/*
 * Closes the new donate screen's info popup on action 0 by hiding its group; any other action
 * value does nothing.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The new donate screen's info popup close button (0): the popup closes. */
public final class CloseInfoAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public CloseInfoAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                // Hiding the group hides every view in the popup at once.
                activity.groupDonateInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
