package com.telvinia.cr.family;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.cr.hud.inventory.data.ItemInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Per-page actions for a forEach over pages of slots, told apart by the int they are built with.
 */
public final class SlotMerger implements BiConsumer<Integer, Map<Integer, ItemInfo>> {
    private final HashMap<Integer, ItemInfo> merges;
    private final int id;

    public SlotMerger(HashMap<Integer, ItemInfo> merges, int id) {
        this.merges = merges;
        this.id = id;
    }

    @Override
    public void accept(Integer pageKey, Map<Integer, ItemInfo> page) {
        switch (id) {
            case 1:
                // the inventory's pages into one map keyed by the merged slot number
                GrandInventory.mergePage(merges, pageKey, page);
                break;
            default:
                break;
        }
    }
}
