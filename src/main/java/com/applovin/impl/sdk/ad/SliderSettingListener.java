package com.applovin.impl.sdk.ad;

import com.telvinia.game.hud.pause.SettingsKey;

/**
 * Settings row listener of the project (not AppLovin's): the int picks the body. 4: a slider
 * setting; the new value goes to the settings store, which keeps it and gives it to the game.
 */
public final class SliderSettingListener implements SettingsKey.ValueListener {
    private final SettingsKey.SettingsSection key;
    private final int id;

    public SliderSettingListener(SettingsKey.SettingsSection key, int id) {
        this.key = key;
        this.id = id;
    }

    @Override
    public void onValue(int value) {
        switch (id) {
            case 4:
                SettingsKey.store.set(key, value);
                break;
        }
    }
}
