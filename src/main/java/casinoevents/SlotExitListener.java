package casinoevents;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.casino.GrandCasino;
import com.telvinia.cr.casino.GrandSlotMachine;

import rpc.RpcMessage;

/** The slot machine's exit button: tells the engine and closes the machine (not while it spins). */
public final class SlotExitListener implements View.OnClickListener {
    private final GrandSlotMachine machine;

    public SlotExitListener(GrandSlotMachine machine, int id) {
        this.machine = machine;
    }

    @Override
    public void onClick(View view) {
        if (machine.spinning) return;
        NvEventQueueActivity.sendRPC(new RpcMessage("slotMachine_exit"));
        GrandCasino.instance.closeSlotMachine();
    }
}
