/*
 * Hides the first donate screen's bonus help overlay when its close button is pressed with action
 * 0; other action values do nothing.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The first donate screen's help close button (0): the bonus help goes away. */
public final class CloseHelpClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public CloseHelpClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                // All four parts of the help are hidden together, so no backdrop or text is left
                // behind.
                activity.donateHelpFront.setVisibility(View.GONE);
                activity.donateHelpImage.setVisibility(View.GONE);
                activity.donateHelpCloseButton.setVisibility(View.GONE);
                activity.donateHelpTextGroup.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
