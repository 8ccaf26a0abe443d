package com.telvinia.cr.family;

import android.view.View;

/** A button of the family storage; the int picks the body. 0: the player's side's previous page. */
public final class LeftUpClickListener implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public LeftUpClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                GrandFamilyInventory inventory = (GrandFamilyInventory) screen;
                InventoryMoves.turn(inventory, true, -1);
                break;
            }
        }
    }
}
