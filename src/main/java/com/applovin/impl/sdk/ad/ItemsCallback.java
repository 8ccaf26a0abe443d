package com.applovin.impl.sdk.ad;

import com.telvinia.cr.events.arena.GrandArenaInventory;
import com.telvinia.cr.events.arena.data.InventoryRequestData;
import com.telvinia.cr.hud.craft.GrandPickaxeShop;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Callbacks told apart by the int they are built with; as a position-click listener of an item
 * adapter, or as the answer with the arena inventory's items (1: the arena inventory shows them).
 */
public final class ItemsCallback implements IntConsumer, Consumer<List<InventoryRequestData>> {
    private final Object target;
    private final int id;

    public ItemsCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void accept(int position) {
        switch (id) {
            case 11:
                // a pickaxe of the shop: ask to confirm the purchase
                GrandPickaxeShop.openBuyConfirmation((GrandPickaxeShop) target, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void accept(List<InventoryRequestData> items) {
        switch (id) {
            case 1:
                GrandArenaInventory.showUpgradeFragment(items, (GrandArenaInventory) target);
                break;
            default:
                break;
        }
    }
}
