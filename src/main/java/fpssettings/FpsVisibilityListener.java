package fpssettings;

import com.nvidia.devtech.NvUtil;
import com.telvinia.game.hud.pause.GameSettingsStore;
import com.telvinia.game.hud.pause.SettingsKey;
import com.telvinia.launcher.utils.PreferencesHelper;

/**
 * The "show FPS" switch: kept in the store, saved as "show_fps" and given to the game's FPS
 * counter, as GrandPauseMenu does with the saved value at start.
 */
public final class FpsVisibilityListener implements SettingsKey.SwitchListener {
    @Override
    public void onSwitched(boolean checked) {
        GameSettingsStore.setSetting(Boolean.class, SettingsKey.SettingsSection.SHOW_FPS, checked);
        PreferencesHelper.getInstance().setBoolean("show_fps", checked);
        NvUtil.getInstance().getActivity().setNativeFpsCounterSettings(checked);
    }
}
