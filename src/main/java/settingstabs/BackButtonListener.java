package settingstabs;

import android.view.View;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

/**
 * Pause settings panel: the back button (id 1) saves the game's settings and hides the panel.
 */
public final class BackButtonListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public BackButtonListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                GrandSettingsMenu.hideSettingsMenu(menu);
                break;
        }
    }
}
