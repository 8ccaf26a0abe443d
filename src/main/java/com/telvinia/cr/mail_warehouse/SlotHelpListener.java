package com.telvinia.cr.mail_warehouse;

import android.view.View;

import com.telvinia.cr.casino.GrandSlotMachine;
import com.telvinia.launcher.R;

/** The slot machine's help button: shows or hides the panel with the winning combinations. */
public final class SlotHelpListener implements View.OnClickListener {
    private final View root;

    public SlotHelpListener(int id, GrandSlotMachine machine, View root) {
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        View help = root.findViewById(R.id.slot_machine_help);
        help.setVisibility(help.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
