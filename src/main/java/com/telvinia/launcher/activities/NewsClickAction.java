package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The main menu's news button (2): shows the launcher news over the menu. */
public final class NewsClickAction implements ViewUtils.ClickAction {
    public final MainMenuActivity activity;
    public final int action;

    public NewsClickAction(MainMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                activity.showNews();
                break;
        }
    }
}
