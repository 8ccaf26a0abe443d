/*
 * Part of the native game engine's stand-in (see Engine): the calls the engine makes straight into the
 * main HUD's Java methods (through JNI, on GrandHud's instance, not through the RPC bridge). The
 * stand-in lets a script make them as engine calls named hud_<method>.
 */
package engine;

import com.telvinia.cr.hud.GrandHud;

import rpc.RpcNamespace;
import rpc.Subscribe;

/**
 * GrandHud's methods the engine calls directly: show and hide the HUD and its buttons, the player's
 * id and nick, money and money gained, wanted level, green zone, weapon, air, the HUD's style.
 */
@RpcNamespace(namespace = "hud")
final class HudCalls {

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
