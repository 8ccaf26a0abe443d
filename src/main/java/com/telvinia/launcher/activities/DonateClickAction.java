package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/**
 * The main menu's donate button (3): opens the donate screen chosen on resume for the account's
 * payment type (nothing before the first resume has chosen one).
 */
public final class DonateClickAction implements ViewUtils.ClickAction {
    public final MainMenuActivity activity;
    public final int action;

    public DonateClickAction(MainMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 3:
                if (activity.donateMode != null) {
                    AppState.getInstance().openScreen(activity, activity.donateMode);
                }
                break;
        }
    }
}
