package com.telvinia.game.hud.pause;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import rpc.RpcMessage;

/** The prize roulette's win panel repeat button: the panel goes and another spin is asked for. */
public final class RouletteWinRepeatListener implements View.OnClickListener {
    private final View root;

    public RouletteWinRepeatListener(View root, int id) {
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        root.findViewById(R.id.grand_victory_win).setVisibility(View.GONE);
        NvEventQueueActivity.sendRPC(new RpcMessage("roulette_run"));
    }
}
