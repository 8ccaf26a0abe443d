package com.telvinia.cr.hud.radial_menu;

import java.util.function.Consumer;

import models.RadialItem;

/**
 * The radial menu's callback for a tapped entry of its action list; the int says which one.
 * 0: the menu handles the tap (GrandRadialMenu.handleItemClick).
 */
public final class RadialCallback implements Consumer<RadialItem> {

    public final GrandRadialMenu menu;
    public final int kind;

    public RadialCallback(GrandRadialMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void accept(RadialItem item) {
        switch (kind) {
            case 0:
                GrandRadialMenu.handleItemClick(menu, item);
                break;
            default:
                break;
        }
    }
}
