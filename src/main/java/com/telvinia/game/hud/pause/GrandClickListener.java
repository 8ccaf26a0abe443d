package com.telvinia.game.hud.pause;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import rpc.RpcMessage;

/**
 * Click listener of the casino screens; the int picks the body, run against the captured object.
 * 1: the dice start screen's start button asks the engine to start the game (diceStart_start).
 * 2: the captured screen's loss panel goes.
 */
public final class GrandClickListener implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public GrandClickListener(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                NvEventQueueActivity.sendRPC(new RpcMessage("diceStart_start"));
                break;
            case 2:
                ((View) captured).findViewById(R.id.grand_victory_loss).setVisibility(View.GONE);
                break;
        }
    }
}
