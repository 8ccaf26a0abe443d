/*
 * Forwards a tap on a pause menu button to GrandPauseMenu's settings handler, passing the menu
 * this listener was built with and the view that was tapped.
 */
package pausebuttons;

import android.view.View;

import com.telvinia.game.hud.pause.GrandPauseMenu;

/**
 * Pause menu: the settings button (id 2) opens the settings panel.
 */
public final class SettingsClickListener implements View.OnClickListener {
    private final GrandPauseMenu menu;
    private final int id;

    public SettingsClickListener(GrandPauseMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // A listener built with any id other than 2 ignores the tap.
        switch (id) {
            case 2:
                GrandPauseMenu.dispatchSettingsClick(menu, view);
                break;
        }
    }
}
