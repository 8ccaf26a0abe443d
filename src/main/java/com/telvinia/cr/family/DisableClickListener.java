package com.telvinia.cr.family;

import android.view.View;

/** A button of the family storage; the int picks the body. 0: the move-right arrow: the chosen item of the player's side goes to the family's. */
public final class DisableClickListener implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public DisableClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                GrandFamilyInventory inventory = (GrandFamilyInventory) screen;
                InventoryMoves.moveAcross(inventory, true);
                break;
            }
        }
    }
}
