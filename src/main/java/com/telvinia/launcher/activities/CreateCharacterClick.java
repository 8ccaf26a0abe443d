/*
 * Opens the character creator from the character choice when action is 1; any other action value
 * does nothing.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/** An empty character slot (1): the character creator opens. */
public final class CreateCharacterClick implements ViewUtils.ClickAction {
    public final CharacterSelectorMenuActivity activity;
    public final int action;

    public CreateCharacterClick(CharacterSelectorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 1) {
            // AppState.openScreen does the navigation, given the current activity and the
            // CREATE_CHARACTER screen.
            AppState.getInstance().openScreen(activity, AppState.AppScreen.CREATE_CHARACTER);
        }
    }
}
