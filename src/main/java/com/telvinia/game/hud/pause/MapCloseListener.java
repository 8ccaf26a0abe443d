package com.telvinia.game.hud.pause;

import android.view.View;

/**
 * Map panel listener: the int picks the body. 0: the close button hides the map panel and resumes
 * the game (the pause menu closed without resuming when it opened the map).
 */
public final class MapCloseListener implements View.OnClickListener {
    private final GrandMap map;
    private final int id;

    public MapCloseListener(GrandMap map, int id) {
        this.map = map;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                map.rootView.setVisibility(View.GONE);
                GrandPauseMenu.resumeGame();
                break;
        }
    }
}
