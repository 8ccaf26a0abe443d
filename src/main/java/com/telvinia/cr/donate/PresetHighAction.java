/*
 * Sets the high graphics preset on the given activity when built with action 3.
 */
package com.telvinia.cr.donate;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.GraphicsPreset;
import com.telvinia.launcher.activities.SelectGraphicsPresetActivity;

import ui.ViewUtils;

/** The graphics screen's high preset button (3): marks the high preset as the chosen one. */
public final class PresetHighAction implements ViewUtils.ClickAction {
    public final SelectGraphicsPresetActivity activity;
    public final int action;

    public PresetHighAction(SelectGraphicsPresetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        // Only action 3 does anything; any other value leaves the preset unchanged.
        switch (action) {
            case 3:
                activity.setGraphicsPreset(GraphicsPreset.HIGH);
                break;
        }
    }
}
