package com.telvinia.cr.mail_warehouse;

import android.view.View;

import actions.SlotBuyListener;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.launcher.R;

/** The slot machine's loss panel repeat button: the panel goes and another spin is bought. */
public final class SlotLossRepeatListener implements View.OnClickListener {
    private final GrandSlotMachine machine;
    private final View root;

    public SlotLossRepeatListener(int id, GrandSlotMachine machine, View root) {
        this.machine = machine;
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        root.findViewById(R.id.grand_victory_loss).setVisibility(View.GONE);
        SlotBuyListener.buy(machine);
    }
}
