/*
 * Confirmation callback for a shop purchase: cancelling does nothing, while confirming sends a
 * "pirates_clickShopBtn" RPC carrying the held item's id as its only int argument.
 */
package com.telvinia.cr.events.pirates.fragments;

import dialogs.ConfirmationListener;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

import items.PrizeItem;

public final class ShopBuyListener implements ConfirmationListener {
    public final PrizeItem item;

    public ShopBuyListener(PrizeItem item) {
        this.item = item;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        RpcMessage message = new RpcMessage("pirates_clickShopBtn");
        message.putInt(item.getId());
        NvEventQueueActivity.sendRPC(message);
    }
}
