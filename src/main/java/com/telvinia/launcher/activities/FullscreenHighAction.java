package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.GraphicsPreset;

import ui.ViewUtils;

/** The graphics screen's full-screen icon of the high preset (1): shows that preset's picture full screen. */
public final class FullscreenHighAction implements ViewUtils.ClickAction {
    public final SelectGraphicsPresetActivity activity;
    public final int action;

    public FullscreenHighAction(SelectGraphicsPresetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                activity.showFullscreenPreview(GraphicsPreset.HIGH);
                break;
        }
    }
}
