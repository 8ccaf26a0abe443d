/*
 * Fills the first donate screen's sum field with the text 500 when built with action 0. The
 * field's earlier text is replaced, not added to.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The first donate screen's 500 preset (0): puts 500 in the sum field. */
public final class SetDonate500ClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public SetDonate500ClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                activity.donateEditText.setText("500");
                break;
            // Any other action code leaves the field as it is.
            default:
                break;
        }
    }
}
