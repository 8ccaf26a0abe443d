package com.nvidia.devtech;

import com.telvinia.cr.hud.GrandHud;

import rpc.RpcNamespace;
import rpc.Subscribe;

/**
 * The engine's calls into the game screen that drive the main HUD (GrandHud's methods the engine
 * calls directly, not through its bridge methods): show and hide the HUD and its buttons, the
 * player's id and nick, money and money gained, wanted level, green zone, weapon, air, the HUD's
 * style. They arrive as hud_<method> and go to the HUD the game screen made.
 */
@RpcNamespace(namespace = "hud")
final class HudEngineCalls {

    @Subscribe
    void openHud() {
        GrandHud.getInstance().openHud();
    }

    @Subscribe
    void hideHud(boolean animateOut) {
        GrandHud.getInstance().hideHud(animateOut);
    }

    @Subscribe
    void showHudButtons() {
        GrandHud.getInstance().showHudButtons();
    }

    @Subscribe
    void hideHudButtons() {
        GrandHud.getInstance().hideHudButtons();
    }

    @Subscribe
    void setIdAndNickName(int id, String name) {
        GrandHud.getInstance().setIdAndNickName(id, name);
    }

    @Subscribe
    void setLocalMoney(int amount) {
        GrandHud.getInstance().setLocalMoney(amount);
    }

    @Subscribe
    void setLocalAddMoney(int amount) {
        GrandHud.getInstance().setLocalAddMoney(amount);
    }

    @Subscribe
    void setWantedLevel(int level) {
        GrandHud.getInstance().setWantedLevel(level);
    }

    @Subscribe
    void setGreenZone(boolean active) {
        GrandHud.getInstance().setGreenZone(active);
    }

    @Subscribe
    void setWeaponIcon(int weaponId) {
        GrandHud.getInstance().setWeaponIcon(weaponId);
    }

    @Subscribe
    void setWeaponInfo(String info) {
        GrandHud.getInstance().setWeaponInfo(info);
    }

    @Subscribe
    void setAir(int value) {
        GrandHud.getInstance().setAir(value);
    }

    @Subscribe
    void toggleAir(boolean visible) {
        GrandHud.getInstance().toggleAir(visible);
    }

    @Subscribe
    void setNewHudStatus(boolean isNew) {
        GrandHud.getInstance().setNewHudStatus(isNew);
    }
}
