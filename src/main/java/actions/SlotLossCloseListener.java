package actions;

import android.view.View;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.launcher.R;

/** The loss panel's close button: the panel goes, the machine stays. */
public final class SlotLossCloseListener implements View.OnClickListener {
    private final GrandSlotMachine machine;

    public SlotLossCloseListener(GrandSlotMachine machine, int id) {
        this.machine = machine;
    }

    @Override
    public void onClick(View view) {
        machine.rootView.findViewById(R.id.grand_victory_loss).setVisibility(View.GONE);
    }
}
