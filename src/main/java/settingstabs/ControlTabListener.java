/*
 * Routes a click to the settings menu's controls tab when built with id 1; any other id makes the
 * click do nothing.
 */
package settingstabs;

import android.view.View;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

/**
 * Pause settings panel: the controls tab (id 1) selects the control buttons.
 */
public final class ControlTabListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public ControlTabListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; only the id chosen at construction decides.
        switch (id) {
            case 1:
                menu.selectControlTab();
                break;
        }
    }
}
