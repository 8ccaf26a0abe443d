package com.applovin.impl.sdk.ad;

import com.telvinia.cr.hud.craft.GrandCraft;

import java.util.function.IntConsumer;

/**
 * The position-click listeners the screens hand to their item adapters, told apart by the int they
 * are built with.
 */
public final class PositionClickListener implements IntConsumer {
    private final Object target;
    private final int id;

    public PositionClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void accept(int position) {
        switch (id) {
            case 6:
                // a recipe of the craft list: open its start info
                GrandCraft.openStartInfo((GrandCraft) target, position);
                break;
            default:
                break;
        }
    }
}
