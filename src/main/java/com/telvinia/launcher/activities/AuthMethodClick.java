package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/**
 * The sign-in menu's Twitter (1) and guest (2) buttons: Twitter sign-in opens for a new session,
 * or the guest sign-in by this device.
 */
public final class AuthMethodClick implements ViewUtils.ClickAction {
    public final AuthMenuActivity activity;
    public final int action;

    public AuthMethodClick(AuthMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        Bundle extras = new Bundle();
        extras.putString("type", "auth");
        switch (action) {
            case 1:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.TWITTER_AUTH, extras, true);
                break;
            case 2:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.GUEST_AUTH, extras, true);
                break;
            default:
                break;
        }
    }
}
