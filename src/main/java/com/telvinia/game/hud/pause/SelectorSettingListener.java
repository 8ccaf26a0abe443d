package com.telvinia.game.hud.pause;

/**
 * Settings row listener: the int picks the body. 0: a selector setting; the chosen option's index
 * goes to the settings store, which keeps it and gives it to the game.
 */
public final class SelectorSettingListener implements SettingsKey.ValueListener {
    private final SettingsKey.SettingsSection key;
    private final int id;

    public SelectorSettingListener(SettingsKey.SettingsSection key, int id) {
        this.key = key;
        this.id = id;
    }

    @Override
    public void onValue(int index) {
        switch (id) {
            case 0:
                SettingsKey.store.set(key, index);
                break;
        }
    }
}
