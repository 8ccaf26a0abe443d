/*
 * Sends a purchase RPC for one shop item when the user confirms a dialog, and does nothing on
 * cancel.
 */
package com.telvinia.cr.events.duchess.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

import shopitem.ItemData;

public final class BuyItemCallback
        implements ConfirmationListener {

    public BuyItemCallback(ItemData item) {
        super();
        this.item = item;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // The request holds only the item's id as an int, under the "duchess_buyItem" name.
        RpcMessage request = new RpcMessage("duchess_buyItem");
        request.addInt(item.getId());
        NvEventQueueActivity.sendRPC(request);
    }

    /**
     * Set once in the constructor and read each time onConfirm runs.
     */
    public final ItemData item;
}
