/*
 * Hands a click to the static GrandPauseMenu.dispatchMapClick with the captured menu and view, and
 * only when id is 0.
 */
package com.telvinia.game.hud.pause;

import android.view.View;

/**
 * Pause menu: the map button (id 0) opens the map.
 */
public final class MapClickListener implements View.OnClickListener {
    private final GrandPauseMenu menu;
    private final int id;

    public MapClickListener(GrandPauseMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Any other id matches no case, so the click does nothing.
        switch (id) {
            case 0:
                GrandPauseMenu.dispatchMapClick(menu, view);
                break;
        }
    }
}
