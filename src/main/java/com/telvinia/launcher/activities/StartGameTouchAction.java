package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.MotionEvent;

import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.SessionManager;

import state.AppState;
import ui.ViewUtils;

/**
 * The main menu's play button (3), run once its press animation is over: a player who has not
 * chosen a graphics preset yet chooses one first (that screen then goes on); else the launcher's
 * way to the game begins.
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

    /**
     * The launcher's way to the game: the game files, the device check, the server and the
     * character, whose spawn choice starts the game screen; the launcher screen closes.
     */
    public static void startGame(Activity from) {
        Analytics.logEvent("start_game", null);
        AppState.getInstance().openScreen(from, AppState.AppScreen.DOWNLOAD);
    }
}
