/*
 * Confirmation listener for buying one shop item: confirming sends a monthly_buyShopItem RPC
 * carrying the item's id, and cancelling sends nothing.
 */
package com.telvinia.cr.events.monthly;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

import shopdata.ShopItem;

public final class ItemBuyCallback implements ConfirmationListener {
    public final ShopItem item;

    public ItemBuyCallback(final ShopItem item) {
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        final RpcMessage rpc = new RpcMessage("monthly_buyShopItem");
        rpc.putInt(this.item.getId());
        NvEventQueueActivity.sendRPC(rpc);
    }

    @Override
    public final void onCancel() {
    }
}
