package com.telvinia.cr.events.arena.views.mini_games.views;

import android.view.View;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

/**
 * Pause settings panel: the on-foot controls button (id 1) opens the layout editor with the on-foot widgets.
 */
public final class ControlFootListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public ControlFootListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                menu.touchEditor.open(true);
                break;
        }
    }
}
