package com.telvinia.cr.hud.inventory;

import callbacks.SplitListener;

/** Receives the count chosen in the inventory's split popup for one slot and splits that stack. */
public final class SettingAnnotation implements SplitListener {
    private final int slotId;
    private final int slotIndex;
    private final GrandInventory inventory;

    public SettingAnnotation(int slotId, int slotIndex, GrandInventory inventory) {
        this.slotId = slotId;
        this.slotIndex = slotIndex;
        this.inventory = inventory;
    }

    @Override
    public void split(int count) {
        GrandInventory.onSplitConfirm(inventory, slotId, slotIndex, count);
    }
}
