/*
 * Opens the Discord sign-in screen when action is 1, passing extras that mark the request as
 * sign-in; other action values do nothing.
 */
package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The sign-in menu's Discord button (1): Discord sign-in opens for a new session. */
public final class CloseVkPayCheckListener implements ViewUtils.ClickAction {
    public final AuthMenuActivity activity;
    public final int action;

    public CloseVkPayCheckListener(AuthMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1: {
                Bundle extras = new Bundle();
                // The type extra set to auth tells the Discord screen this is a sign-in rather
                // than another Discord flow.
                extras.putString("type", "auth");
                AppState.getInstance().openScreen(activity, AppState.AppScreen.DISCORD_AUTH, extras, true);
                break;
            }
            default:
                break;
        }
    }
}
