package settingscontrols;

import com.nvidia.devtech.NvUtil;
import com.telvinia.game.hud.pause.GameSettingsStore;
import com.telvinia.game.hud.pause.SettingsKey;
import com.telvinia.launcher.utils.PreferencesHelper;

/**
 * The bloom selector (off, medium, high): kept in the store, saved as "bloom_quality" and given to
 * the game's renderer, as GrandPauseMenu does with the saved value at start.
 */
public final class BloomListener implements SettingsKey.ValueListener {
    @Override
    public void onValue(int quality) {
        GameSettingsStore.setInt(SettingsKey.SettingsSection.BLOOM, quality);
        PreferencesHelper.getInstance().setInt(quality, "bloom_quality");
        NvUtil.getInstance().getActivity().setNativeBloomQualitySettings(quality);
    }
}
