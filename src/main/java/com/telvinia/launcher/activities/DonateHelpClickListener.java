/*
 * Reveals the bonus help layer on the first donate screen: the click action number fixed at
 * construction decides whether a tap does anything.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The first donate screen's help button (1): the bonus help shows over the screen. */
public final class DonateHelpClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public DonateHelpClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                // The front, image, close button and text group go visible together so the help
                // appears as one layer; nothing in this class hides them again.
                activity.donateHelpFront.setVisibility(View.VISIBLE);
                activity.donateHelpImage.setVisibility(View.VISIBLE);
                activity.donateHelpCloseButton.setVisibility(View.VISIBLE);
                activity.donateHelpTextGroup.setVisibility(View.VISIBLE);
                break;
            // Any other action number leaves the screen as it is.
            default:
                break;
        }
    }
}
