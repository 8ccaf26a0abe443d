/*
 * Fills the first donate screen's sum field with the text 200 when built with action 0. The
 * field's earlier text is replaced, not added to.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The first donate screen's 200 preset (0): puts 200 in the sum field. */
public final class SetDonate200ClickListener implements ViewUtils.ClickAction {
    public final DonateMenuActivity activity;
    public final int action;

    public SetDonate200ClickListener(DonateMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                activity.donateEditText.setText("200");
                break;
            // Any other action code leaves the field as it is.
            default:
                break;
        }
    }
}
