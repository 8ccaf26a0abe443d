package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.SessionManager;

import state.AppState;
import ui.ViewUtils;

/**
 * The main menu's play button (3), run once its press animation is over: a player who has not
 * chosen a graphics preset yet chooses one first (that screen then starts the game); else the
 * launcher hands over to the game screen.
 */
public final class StartGameTouchAction implements ViewUtils.ClickAction {
    public final MainMenuActivity activity;
    public final int action;

    public StartGameTouchAction(MainMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 3:
                if (SessionManager.isGraphicsPresetMissing()) {
                    AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_GRAPHICS_PRESET);
                } else {
                    startGame(activity);
                }
                break;
        }
    }

    /** The launcher's hand-off: the game screen starts and the launcher screen closes. */
    public static void startGame(Activity from) {
        Analytics.logEvent("start_game", null);
        from.startActivity(new Intent(from, NvEventQueueActivity.class));
        from.finish();
    }
}
