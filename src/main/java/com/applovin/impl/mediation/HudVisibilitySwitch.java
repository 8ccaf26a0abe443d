package com.applovin.impl.mediation;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.game.hud.pause.SettingsKey;

import pause.PauseDispatcher;
import rpc.RpcMessage;

/**
 * Switch listener of the project (not AppLovin's): the pause settings' "show HUD" switch. The HUD
 * screens hide or show themselves when the pause dispatcher tells them, and the game is told to show
 * or hide what it draws of the HUD.
 */
public final class HudVisibilitySwitch implements SettingsKey.SwitchListener {
    @Override
    public void onSwitched(boolean checked) {
        PauseDispatcher.getInstance().setHudHidden(!checked);
        RpcMessage message = new RpcMessage("pauseMenu_setHudVisibility");
        message.putBoolean(checked);
        NvEventQueueActivity.sendRPC(message);
    }
}
