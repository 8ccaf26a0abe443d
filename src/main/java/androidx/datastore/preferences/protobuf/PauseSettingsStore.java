package androidx.datastore.preferences.protobuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.telvinia.game.hud.pause.GameSettingsStore;
import com.telvinia.game.hud.pause.GrandSettingsMenu;
import com.telvinia.game.hud.pause.SettingsKey;

/**
 * Class of the project (not DataStore's). Built with no arguments it is the pause settings' store
 * (SettingsKey.store): a changed value is kept in GameSettingsStore and given to the game. fixedCopy gives
 * an OAuth request's additional parameters as a fixed copy.
 */
public final class PauseSettingsStore implements SettingsKey.Store {
    public PauseSettingsStore() {
    }

    @Override
    public void set(SettingsKey.SettingsSection key, int value) {
        GameSettingsStore.setInt(key, value);
        GrandSettingsMenu.changeSettingInt(key.ordinal(), value);
    }

    public static Map<String, String> fixedCopy(Map<String, String> params) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }
}
