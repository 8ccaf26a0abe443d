package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import state.AppState;
import ui.ViewUtils;

/**
 * Launcher buttons the sources share by case: 1, the pack screen's info popup close button, the
 * popup closes; 2, the character choice's back button, back to the server choice.
 */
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
            case 1:
                ((DonatePacksNewMenuActivity) activity).groupDonateInfo.setVisibility(View.GONE);
                break;
            case 2:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_SERVER);
                break;
            default:
                break;
        }
    }
}
