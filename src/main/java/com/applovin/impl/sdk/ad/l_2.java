package com.applovin.impl.sdk.ad;

import com.telvinia.cr.hud.craft.GrandPickaxeShop;

import java.util.function.IntConsumer;

/**
 * Callbacks told apart by the int they are built with; as a position-click listener of an item
 * adapter.
 */
public final class l_2 implements IntConsumer {
    private final Object target;
    private final int id;

    public l_2(Object target, int id) {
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
}
