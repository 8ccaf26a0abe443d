package com.telvinia.cr.family;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.casino.GrandRussianRoulette;

import rpc.RpcMessage;

/** The Russian roulette's loss panel close button: tells the engine the player leaves the table, and the roulette closes. */
public final class RussianCloseListener implements View.OnClickListener {
    private final GrandRussianRoulette roulette;

    public RussianCloseListener(GrandRussianRoulette roulette, int id) {
        this.roulette = roulette;
    }

    @Override
    public void onClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("russianRoulette_exit"));
        roulette.closeMenu();
    }
}
