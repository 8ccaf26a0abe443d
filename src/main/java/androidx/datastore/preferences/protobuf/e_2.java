package androidx.datastore.preferences.protobuf;

import com.telvinia.game.hud.pause.GameSettingsStore;
import com.telvinia.game.hud.pause.GrandSettingsMenu;
import com.telvinia.game.hud.pause.SettingsKey;

/**
 * Class of the project (not DataStore's). Built with no arguments it is the pause settings' store
 * (SettingsKey.store): a changed value is kept in GameSettingsStore and given to the game.
 */
public final class e_2 implements SettingsKey.Store {
    public e_2() {
    }

    @Override
    public void set(SettingsKey.SettingsSection key, int value) {
        GameSettingsStore.setInt(key, value);
        GrandSettingsMenu.changeSettingInt(key.ordinal(), value);
    }
}
