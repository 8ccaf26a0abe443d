package actions;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.casino.GrandSlotMachine;

import rpc.RpcMessage;

/**
 * The slot machine's buy button: pays for a spin (the engine answers with runSlotMachine). Ignored
 * while the reels turn. The int is the id the call site was numbered with.
 */
public final class SlotBuyListener implements View.OnClickListener {
    private final GrandSlotMachine machine;

    public SlotBuyListener(GrandSlotMachine machine, int id) {
        this.machine = machine;
    }

    @Override
    public void onClick(View view) {
        buy(machine);
    }

    /** Asks the engine for a spin unless one is running. */
    public static void buy(GrandSlotMachine machine) {
        if (machine.spinning) return;
        NvEventQueueActivity.sendRPC(new RpcMessage("slotMachine_buy"));
    }
}
