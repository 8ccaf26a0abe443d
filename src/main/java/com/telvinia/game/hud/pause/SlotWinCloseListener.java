package com.telvinia.game.hud.pause;

import android.view.View;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.launcher.R;

/** The slot machine's win panel close button: the panel goes, the machine stays. */
public final class SlotWinCloseListener implements View.OnClickListener {
    private final GrandSlotMachine machine;

    public SlotWinCloseListener(GrandSlotMachine machine, int id) {
        this.machine = machine;
    }

    @Override
    public void onClick(View view) {
        machine.rootView.findViewById(R.id.grand_victory_win).setVisibility(View.GONE);
    }
}
