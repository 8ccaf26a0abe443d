package imagesettings;

import com.telvinia.game.hud.pause.SettingsKey;
import com.telvinia.launcher.utils.PreferencesHelper;

/**
 * The simple shading switch: saved as "image_quality" (read back by GrandPauseMenu at start), and
 * the settings store keeps it and gives it to the game.
 */
public final class ImageQualityListener implements SettingsKey.SwitchListener {
    @Override
    public void onSwitched(boolean checked) {
        PreferencesHelper.getInstance().setBoolean("image_quality", checked);
        SettingsKey.store.set(SettingsKey.SettingsSection.IMG_QUALITY, checked ? 1 : 0);
    }
}
