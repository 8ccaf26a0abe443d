package com.telvinia.game.hud.pause;

import android.view.View;

/**
 * Pause menu: the bug report button (id 0) opens the support chat.
 */
public final class BugsClickListener implements View.OnClickListener {
    private final GrandPauseMenu menu;
    private final int id;

    public BugsClickListener(GrandPauseMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                GrandPauseMenu.dispatchHelpClick(menu, view);
                break;
        }
    }
}
