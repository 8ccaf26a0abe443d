package com.telvinia.launcher.activities;

import android.view.View;

import com.telvinia.cr.businesses.sim_card_terminal.adapters.SimCardTerminalAdapter;

/**
 * A row's click listener, told apart by the int it is built with. 4: a number of the SIM card
 * terminal's list: the adapter's selection listener gets the row's position.
 */
public final class SimCardItemClickListener implements View.OnClickListener {
    private final int position;
    private final int id;
    private final Object owner;

    public SimCardItemClickListener(int position, int id, Object owner) {
        this.position = position;
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                ((SimCardTerminalAdapter) owner).selectionListener.onItemClick(position);
                break;
            default:
                break;
        }
    }
}
