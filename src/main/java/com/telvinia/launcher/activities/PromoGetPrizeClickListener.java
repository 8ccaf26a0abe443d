package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import state.AppState;

import ui.ViewUtils;

/** Launcher buttons shared by case: 1, the GetApps pack screen's back button: back to the main menu. */
public final class PromoGetPrizeClickListener implements ViewUtils.ClickAction, View.OnClickListener {
    public final Activity activity;
    public final int action;

    public PromoGetPrizeClickListener(Activity activity, int action) {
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

    @Override
    public void onClick(View view) {
        run(null);
    }
}
