package com.telvinia.cr.family;

import android.view.View;

/**
 * The control button of a family vehicle slot: its permissions open. The position is the vehicle's
 * key; the int picks the body (0).
 */
final class VehicleSlotClickListener implements View.OnClickListener {
    private final GrandFamilyControlVehicles screen;
    private final int position;
    private final int id;

    VehicleSlotClickListener(GrandFamilyControlVehicles screen, int position, int id) {
        this.screen = screen;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                GrandFamilyControlVehicles.onSlotClick(screen, position, view);
                break;
        }
    }
}
