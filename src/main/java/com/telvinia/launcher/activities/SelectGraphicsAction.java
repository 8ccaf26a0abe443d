package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.PreferencesHelper;

import ui.ViewUtils;

/**
 * The graphics screen's select button (4): the chosen preset is stored under "graphics_preset"
 * (its ordinal, which the game reads); opened from the settings the screen then closes, else the
 * launcher hands over to the game screen.
 */
public final class SelectGraphicsAction implements ViewUtils.ClickAction {
    public final SelectGraphicsPresetActivity activity;
    public final int action;

    public SelectGraphicsAction(SelectGraphicsPresetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 4:
                PreferencesHelper.getInstance().setInt(activity.currentPreset.ordinal(), "graphics_preset");
                if (activity.notStartGame) {
                    activity.finish();
                } else {
                    StartGameTouchAction.startGame(activity);
                }
                break;
        }
    }
}
