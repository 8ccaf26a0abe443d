package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The server grid's back button, after its press animation: back to the main menu. */
public final class ServerBackClickListener implements ViewUtils.ClickAction {
    public final NewServerSelectorMenuActivity activity;
    public final int action;

    public ServerBackClickListener(NewServerSelectorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        AppState.getInstance().openScreen(activity, AppState.AppScreen.MAIN);
    }
}
