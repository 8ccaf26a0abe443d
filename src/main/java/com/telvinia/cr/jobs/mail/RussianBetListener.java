package com.telvinia.cr.jobs.mail;

import android.view.View;
import android.widget.Toast;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.casino.GrandRussianRoulette;
import com.telvinia.launcher.R;

import rpc.RpcMessage;
import toast.ToastHelper;

/**
 * The Russian roulette's bet button: asks the engine for a bet on the chosen cell (it answers
 * russianRoulette_setBet with the sum); with no cell chosen it says so.
 */
public final class RussianBetListener implements View.OnClickListener {
    private final GrandRussianRoulette roulette;

    public RussianBetListener(int id, GrandRussianRoulette roulette, View root) {
        this.roulette = roulette;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(roulette.clickAnimation);
        if (roulette.selectedIndex < 0) {
            ToastHelper.makeText(view.getContext(), R.string.casino_rr_select_cell, Toast.LENGTH_SHORT).show();
            return;
        }
        RpcMessage message = new RpcMessage("russianRoulette_bet");
        message.putInt(roulette.selectedIndex);
        NvEventQueueActivity.sendRPC(message);
    }
}
