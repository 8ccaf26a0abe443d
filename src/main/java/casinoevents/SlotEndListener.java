package casinoevents;

import android.view.View;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.cr.casino.SlotMachineView;

/**
 * The end listener of the slot machine's last reel: it holds the machine and its screen, which the
 * reel hands to the result display once it has stopped.
 */
public final class SlotEndListener implements SlotMachineView.EndListener {
    public final GrandSlotMachine owner;
    public final View view;

    public SlotEndListener(GrandSlotMachine owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
