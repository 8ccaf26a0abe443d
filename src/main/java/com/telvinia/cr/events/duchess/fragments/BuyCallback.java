package com.telvinia.cr.events.duchess.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

import shop.ShopItem;

/**
 * Confirmation listener for one shop item. Confirming sends "duchess_buyItem" with the item id;
 * cancelling sends nothing.
 */
public final class BuyCallback implements ConfirmationListener {
    public final ShopItem item;

    public BuyCallback(ShopItem item) {
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        RpcMessage event = new RpcMessage("duchess_buyItem");
        event.addInt(item.getId());
        NvEventQueueActivity.sendRPC(event);
    }

    @Override
    public final void onCancel() {
    }
}
