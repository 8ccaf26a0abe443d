package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The graphics screen's close button (1), shown when it was opened from the settings: leaves without choosing. */
public final class PresetCloseAction implements ViewUtils.ClickAction {
    public final SelectGraphicsPresetActivity activity;
    public final int action;

    public PresetCloseAction(SelectGraphicsPresetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                activity.finish();
                break;
        }
    }
}
