/*
 * Turns a confirmed purchase prompt into a halloween_buyItem RPC carrying the held item's id,
 * while cancelling sends nothing.
 */
package com.telvinia.cr.events.halloween.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

import shopdata.ItemData;

public final class BuyCallback implements ConfirmationListener {

    public final ItemData item;

    public BuyCallback(ItemData item) {
        this.item = item;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        final RpcMessage rpcMessage = new RpcMessage("halloween_buyItem");
        // The id is the message's only payload, so the item is identified by id alone.
        rpcMessage.putInt(item.getId());
        NvEventQueueActivity.sendRPC(rpcMessage);
    }
}
