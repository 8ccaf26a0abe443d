package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.GraphicsPreset;

import ui.ViewUtils;

/** The graphics screen's medium preset button: marks the medium preset as the chosen one. */
public final class PresetMediumAction implements ViewUtils.ClickAction {
    public final SelectGraphicsPresetActivity activity;

    public PresetMediumAction(SelectGraphicsPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(MotionEvent event) {
        activity.setGraphicsPreset(GraphicsPreset.MEDIUM);
    }
}
