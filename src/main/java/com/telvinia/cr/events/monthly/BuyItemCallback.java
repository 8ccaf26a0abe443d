/*
 * Confirmation handler for buying one item: confirming sends a buy RPC with the item's id, while
 * cancelling sends nothing.
 */
package com.telvinia.cr.events.monthly;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import models.ItemData;

import rpc.RpcMessage;

public final class BuyItemCallback implements ConfirmationListener {
    /**
     * Set once at construction and read on confirm.
     */
    public final ItemData item;

    public BuyItemCallback(ItemData item) {
        this.item = item;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        RpcMessage msg = new RpcMessage("monthly_buyShopItem");
        // The item id is the message's only argument.
        msg.addInt(item.getId());
        NvEventQueueActivity.sendRPC(msg);
    }
}
