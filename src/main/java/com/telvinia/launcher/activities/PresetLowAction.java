package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.GraphicsPreset;


import ui.ViewUtils;

/** The graphics screen's low preset button (3): marks the low preset as the chosen one. */
public final class PresetLowAction implements ViewUtils.ClickAction {
    public final SelectGraphicsPresetActivity activity;
    public final int action;

    public PresetLowAction(SelectGraphicsPresetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 3:
                activity.setGraphicsPreset(GraphicsPreset.LOW);
                break;
        }
    }
}
