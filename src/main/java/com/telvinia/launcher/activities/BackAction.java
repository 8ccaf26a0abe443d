package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The new donate screen's back button (2): back to the main menu. */
public final class BackAction implements ViewUtils.ClickAction {
    public final DonateNewMenuActivity activity;
    public final int action;

    public BackAction(DonateNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.MAIN);
                break;
            default:
                break;
        }
    }
}
