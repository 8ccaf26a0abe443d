package com.telvinia.cr.family;

import android.view.View;

/** A button of the family storage; the int picks the body. 0: the split button: half of the chosen stack goes to a free cell. */
public final class CloseClickListener implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public CloseClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                GrandFamilyInventory inventory = (GrandFamilyInventory) screen;
                InventoryMoves.split(inventory);
                break;
            }
        }
    }
}
