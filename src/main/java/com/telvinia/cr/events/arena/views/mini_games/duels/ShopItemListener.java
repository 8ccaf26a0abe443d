package com.telvinia.cr.events.arena.views.mini_games.duels;

import android.widget.PopupWindow;

import com.telvinia.cr.hud.inventory.GrandInventory;

/** The inventory's confirmation tooltip closed: the slot is no longer selected. */
public final class ShopItemListener implements PopupWindow.OnDismissListener {
    private final GrandInventory inventory;

    public ShopItemListener(GrandInventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void onDismiss() {
        GrandInventory.onConfirmTooltipDismiss(inventory);
    }
}
