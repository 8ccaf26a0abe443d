package com.applovin.impl.sdk.ad;

import com.telvinia.cr.hud.radial_menu.GrandRadialMenu;

import java.util.function.Consumer;

/**
 * A callback named like a library class by the decompiler, given one value; the int says which one.
 * 2: the radial menu's favourite slot with that index is chosen (GrandRadialMenu.selectFavoriteSlot).
 */
public final class k_2 implements Consumer<Object> {

    public final Object owner;
    public final int kind;

    public k_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                GrandRadialMenu.selectFavoriteSlot((GrandRadialMenu) owner, (Integer) value);
                break;
            default:
                break;
        }
    }
}
