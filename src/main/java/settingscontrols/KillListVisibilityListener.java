package settingscontrols;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.game.hud.pause.SettingsKey;

import rpc.RpcMessage;

/**
 * The pause settings' "show kill list" switch: tells the game to draw or hide its kill list.
 */
public final class KillListVisibilityListener implements SettingsKey.SwitchListener {
    @Override
    public void onSwitched(boolean checked) {
        RpcMessage message = new RpcMessage("pauseMenu_setKillListVisibility");
        message.putBoolean(checked);
        NvEventQueueActivity.sendRPC(message);
    }
}
