package com.applovin.impl.sdk.ad;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.game.hud.pause.SettingsKey;

import rpc.RpcMessage;

/**
 * Switch listener of the project (not AppLovin's): the int picks the body. 4: the pause settings'
 * "show nicknames" switch tells the game to draw or hide the players' nicknames.
 */
public final class NicknamesSwitchListener implements SettingsKey.SwitchListener {
    private final int id;

    public NicknamesSwitchListener(int id) {
        this.id = id;
    }

    @Override
    public void onSwitched(boolean checked) {
        switch (id) {
            case 4:
                RpcMessage message = new RpcMessage("pauseMenu_setNicksVisibility");
                message.putBoolean(checked);
                NvEventQueueActivity.sendRPC(message);
                break;
        }
    }

    /** Shows the prefix, the number and the suffix in the text view, e.g. ("", 5, "") gives "5". */
    public static void showNumberText(StringBuilder prefix, int value, String suffix, android.widget.TextView view) {
        view.setText(prefix.append(value).append(suffix).toString());
    }
}
