package com.telvinia.cr.events.duchess.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

import shop.ShopItem;

/**
 * Confirmation listener for one shop item. Confirming sends the shop's buy message ("duchess_buyItem",
 * "bw_buyItem") with the item id; cancelling sends nothing.
 */
public final class BuyCallback implements ConfirmationListener {
    public final ShopItem item;
    private final String name;

    public BuyCallback(ShopItem item, String name) {
        this.item = item;
        this.name = name;
    }

    @Override
    public final void onConfirm() {
        RpcMessage event = new RpcMessage(name);
        event.addInt(item.getId());
        NvEventQueueActivity.sendRPC(event);
    }

    @Override
    public final void onCancel() {
    }
}
