package com.telvinia.cr.hud.inventory;

import android.view.View;

/** Click listeners of the inventory's tooltips, told apart by the int they are built with. */
public final class CancelClickListener implements View.OnClickListener {
    private final GrandInventory inventory;
    private final int id;

    public CancelClickListener(GrandInventory inventory, int id) {
        this.inventory = inventory;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                // the confirmation tooltip's cancel button: just close the tooltip
                GrandInventory.onConfirmCancel(inventory, view);
                break;
            default:
                break;
        }
    }
}
