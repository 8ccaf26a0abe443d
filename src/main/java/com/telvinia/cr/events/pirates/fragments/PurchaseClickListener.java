/*
 * Confirmation callback for a pirates shop item: confirming sends one RPC carrying the held item's
 * id, while cancelling sends nothing.
 */
package com.telvinia.cr.events.pirates.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import eventitems.ItemData;

import rpc.RpcMessage;

public final class PurchaseClickListener implements ConfirmationListener {
    public final ItemData item;

    public PurchaseClickListener(final ItemData item) {
        this.item = item;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // The request's only payload is the item id as an int, and a null item makes getId throw
        // here.
        final RpcMessage request = new RpcMessage("pirates_clickShopBtn");
        request.putInt(item.getId());

        NvEventQueueActivity.sendRPC(request);
    }
}
