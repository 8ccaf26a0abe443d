/*
 * Starts VK sign-in from the sign-in menu: after the press animation, action 0 opens the VK_AUTH
 * screen with a type of "auth".
 */
package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The sign-in menu's VK button (0): VK ID sign-in opens for a new session. */
public final class VkLoginClick implements ViewUtils.ClickAction {
    public final AuthMenuActivity activity;
    public final int action;

    public VkLoginClick(AuthMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0: {
                // The type extra tells the VK_AUTH screen that this is a sign-in; any other action
                // code reaches the default case and does nothing.
                Bundle extras = new Bundle();
                extras.putString("type", "auth");
                AppState.getInstance().openScreen(activity, AppState.AppScreen.VK_AUTH, extras, true);
                break;
            }
            default:
                break;
        }
    }
}
