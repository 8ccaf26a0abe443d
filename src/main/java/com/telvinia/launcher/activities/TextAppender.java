/*
 * Sends the main menu's settings tap, which ViewUtils hands over after the press animation, to the
 * launcher settings screen through AppState.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The main menu's settings button (1): opens the launcher settings. */
public final class TextAppender implements ViewUtils.ClickAction {
    public final MainMenuActivity activity;
    public final int action;

    public TextAppender(MainMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        // Only action 1 does anything; any other action code falls through the switch and is
        // ignored.
        switch (action) {
            case 1:
                AppState.getInstance().openScreen(activity, AppState.AppScreen.SETTINGS);
                break;
        }
    }
}
