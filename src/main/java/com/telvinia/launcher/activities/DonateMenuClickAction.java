package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** Launcher donate screen buttons by case: 0, the first donate screen's 100 preset, puts 100 in the sum; 1, a donate screen's back button, back to the main menu. */
public final class DonateMenuClickAction implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public DonateMenuClickAction(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0:
                ((DonateMenuActivity) activity).donateEditText.setText("100");
                break;
            case 1:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.MAIN);
                break;
            default:
                break;
        }
    }
}
