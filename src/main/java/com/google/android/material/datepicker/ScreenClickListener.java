package com.google.android.material.datepicker;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.casino.GrandCasino;
import com.telvinia.game.hud.pause.GrandSettingsMenu;
import com.telvinia.launcher.R;

import rpc.RpcMessage;

/**
 * Click listener of the project (not material's): the int picks the body, run against the captured
 * object. 2: the graphics tab of the pause settings panel selects the graphics list. 3: the dice
 * start screen's exit tells the engine (diceStart_exit) and closes it. 4: the captured screen's win
 * panel goes.
 */
public final class ScreenClickListener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public ScreenClickListener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                ((GrandSettingsMenu) captured).selectGraphicsTab();
                break;
            case 3:
                NvEventQueueActivity.sendRPC(new RpcMessage("diceStart_exit"));
                GrandCasino.instance.closeDicesStart();
                break;
            case 4:
                ((View) captured).findViewById(R.id.grand_victory_win).setVisibility(View.GONE);
                break;
        }
    }
}
