package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** A launcher back button the sources share by case: 2, the character choice's, back to the server choice. */
public final class CloseRulesListener implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public CloseRulesListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_SERVER);
                break;
            default:
                break;
        }
    }
}
