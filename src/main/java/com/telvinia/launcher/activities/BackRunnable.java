package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The pack screen's back button (1): back to the main menu. */
public final class BackRunnable implements ViewUtils.ClickAction {
    public final DonatePacksNewMenuActivity activity;
    public final int action;

    public BackRunnable(DonatePacksNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.MAIN);
                break;
            default:
                break;
        }
    }
}
