package com.telvinia.game.hud.pause;

import android.view.View;

/**
 * Pause settings panel: the vehicle controls button (id 0) opens the layout editor with the vehicle widgets.
 */
public final class ControlCarButtonListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public ControlCarButtonListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                menu.touchEditor.open(false);
                break;
        }
    }
}
