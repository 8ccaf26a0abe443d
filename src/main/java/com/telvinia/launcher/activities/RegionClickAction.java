package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import state.AppState;
import ui.ViewUtils;

/**
 * The main menu's region button (3): opens the region picker over the menu, as a signed-in player
 * (so the picker offers its close button, which comes back here).
 */
public final class RegionClickAction implements ViewUtils.ClickAction {
    public final MainMenuActivity activity;
    public final int action;

    public RegionClickAction(MainMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 3:
                Bundle extras = new Bundle();
                extras.putBoolean("pick_region_is_logged", true);
                AppState.getInstance().openScreen(activity, AppState.AppScreen.PICK_REGION, extras, false);
                break;
        }
    }
}
