package com.telvinia.cr.events.arena;

import com.telvinia.game.hud.pause.SettingsKey;
import com.telvinia.launcher.utils.PreferencesHelper;

import java.util.List;

/**
 * Settings row listener of the project: the int picks the body. 4: the FPS selector; the chosen
 * option is the frame limit, which is saved as "fps_count" and given to the game.
 */
public final class FpsListListener implements SettingsKey.ValueListener {
    private final List<String> options;
    private final int id;

    public FpsListListener(List<String> options, int id) {
        this.options = options;
        this.id = id;
    }

    @Override
    public void onValue(int index) {
        switch (id) {
            case 4:
                int fps = Integer.parseInt(options.get(index));
                PreferencesHelper.getInstance().setInt(fps, "fps_count");
                SettingsKey.setFpsCount(fps);
                break;
        }
    }
}
