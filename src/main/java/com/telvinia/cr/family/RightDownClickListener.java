package com.telvinia.cr.family;

import android.view.View;

/** A button of the family storage; the int picks the body. 0: the family's side's next page. 1: the fraction settings close. */
public final class RightDownClickListener implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public RightDownClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                GrandFamilyInventory inventory = (GrandFamilyInventory) screen;
                InventoryMoves.turn(inventory, false, 1);
                break;
            }
            case 1:
                ((com.telvinia.cr.fractions.GrandFractionSettings) screen).hide();
                break;
        }
    }
}
