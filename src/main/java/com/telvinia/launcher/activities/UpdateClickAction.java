package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/**
 * The forced update screen's update button, after its press animation: the launcher's self-update
 * opens (the update screen stays below it).
 */
public final class UpdateClickAction implements ViewUtils.ClickAction {
    public final NeedUpdateActivity activity;
    public final int action;

    public UpdateClickAction(NeedUpdateActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        AppState.getInstance().openScreen(activity, AppState.AppScreen.SELF_UPDATE, new Bundle(), false);
    }
}
