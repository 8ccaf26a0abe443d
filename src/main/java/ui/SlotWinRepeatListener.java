package ui;

import android.view.View;

import actions.SlotBuyListener;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.launcher.R;

/** The slot machine's win panel repeat button: the panel goes and another spin is bought. */
public final class SlotWinRepeatListener implements View.OnClickListener {
    private final GrandSlotMachine machine;
    private final View root;

    public SlotWinRepeatListener(int id, GrandSlotMachine machine, View root) {
        this.machine = machine;
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        root.findViewById(R.id.grand_victory_win).setVisibility(View.GONE);
        SlotBuyListener.buy(machine);
    }
}
