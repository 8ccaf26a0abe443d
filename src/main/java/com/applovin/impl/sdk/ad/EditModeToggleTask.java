package com.applovin.impl.sdk.ad;

import com.telvinia.cr.hud.radial_menu.GrandRadialMenu;

/**
 * A callback; the int says which one. 1: the radial
 * menu's favourites list switches edit mode on or off (GrandRadialMenu.toggleEditMode).
 */
public final class EditModeToggleTask implements Runnable {

    public final Object owner;
    public final int kind;

    public EditModeToggleTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                GrandRadialMenu.toggleEditMode((GrandRadialMenu) owner);
                break;
            default:
                break;
        }
    }
}
