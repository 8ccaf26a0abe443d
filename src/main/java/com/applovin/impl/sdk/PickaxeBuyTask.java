package com.applovin.impl.sdk;

import com.telvinia.cr.hud.craft.GrandPickaxeShop;

import models.PickaxeItem;

/** Runnables told apart by the int they are built with, each running against its two captures. */
public final class PickaxeBuyTask implements Runnable {
    private final int id;
    private final Object first;
    private final Object second;

    public PickaxeBuyTask(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (id) {
            case 5:
                // the pickaxe purchase was confirmed: buy it
                GrandPickaxeShop.onBuyItem((GrandPickaxeShop) first, (PickaxeItem) second);
                break;
            default:
                break;
        }
    }
}
