package com.telvinia.cr.events.arena.views.mini_games.duels;

import com.telvinia.game.hud.pause.SettingsKey;

/**
 * Settings row listener of the project: the int picks the body. 1: an on/off setting; the new state
 * (1 or 0) goes to the settings store, which keeps it and gives it to the game.
 */
public final class SwitchSettingListener implements SettingsKey.SwitchListener {
    private final SettingsKey.SettingsSection key;
    private final int id;

    public SwitchSettingListener(SettingsKey.SettingsSection key, int id) {
        this.key = key;
        this.id = id;
    }

    @Override
    public void onSwitched(boolean checked) {
        switch (id) {
            case 1:
                SettingsKey.store.set(key, checked ? 1 : 0);
                break;
        }
    }
}
