/*
 * Returns from the character creator to the character choice through AppState when action is 0;
 * other action values do nothing.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** The character creator's back button (0): back to the character choice. */
public final class CreatorBackClick implements ViewUtils.ClickAction {
    public final CharacterCreatorMenuActivity activity;
    public final int action;

    public CreatorBackClick(CharacterCreatorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 0) {
            // Navigation goes through AppState.openScreen rather than finish.
            AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_CHARACTER);
        }
    }
}
