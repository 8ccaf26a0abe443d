package com.adjust.sdk;

import android.view.View;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.launcher.R;

/**
 * Runnable of the project (not Adjust's): the int picks the body. 2: the slot machine's reels have
 * stopped: the win or loss panel shows the result, the chips label is refreshed and the machine
 * takes a new spin.
 */
public final class SlotReelsStoppedTask implements Runnable {
    private final int id;
    private final Object captured;
    private final View view;

    public SlotReelsStoppedTask(int id, Object captured, View view) {
        this.id = id;
        this.captured = captured;
        this.view = view;
    }

    @Override
    public void run() {
        switch (id) {
            case 2: {
                GrandSlotMachine machine = (GrandSlotMachine) captured;
                view.findViewById(machine.win ? R.id.grand_victory_win : R.id.grand_victory_loss).setVisibility(View.VISIBLE);
                machine.updateCoins();
                machine.spinning = false;
                break;
            }
        }
    }
}
