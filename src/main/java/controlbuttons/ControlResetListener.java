package controlbuttons;

import android.view.View;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

/**
 * Pause settings panel: the reset button (id 1) puts every control widget back where the game places it.
 */
public final class ControlResetListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public ControlResetListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                menu.touchEditor.reset();
                break;
        }
    }
}
