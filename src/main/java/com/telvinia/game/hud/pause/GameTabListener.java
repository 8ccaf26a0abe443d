package com.telvinia.game.hud.pause;

import android.view.View;

/**
 * Pause settings panel: the game tab (id 0) selects the game settings list.
 */
public final class GameTabListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public GameTabListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                menu.selectGameTab();
                break;
        }
    }
}
