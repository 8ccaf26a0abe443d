package settingscontrols;

import com.telvinia.game.hud.pause.SettingsKey;
import com.telvinia.launcher.utils.PreferencesHelper;

/**
 * Settings row listener: the int picks the body. 7: the browser volume slider; saved as
 * "browser_sound" and kept in the store, where the in-game players read it.
 */
public final class BrowserListener implements SettingsKey.ValueListener {
    private final int id;

    public BrowserListener(int id) {
        this.id = id;
    }

    @Override
    public void onValue(int volume) {
        switch (id) {
            case 7:
                PreferencesHelper.getInstance().setInt(volume, "browser_sound");
                SettingsKey.setBrowserSound(volume);
                break;
        }
    }
}
