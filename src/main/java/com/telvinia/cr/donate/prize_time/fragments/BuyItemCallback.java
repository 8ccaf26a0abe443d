/*
 * A confirmation listener for a shop purchase: confirming sends a prizeTime_buyItem RPC with the
 * item's id, and cancelling does nothing.
 */
package com.telvinia.cr.donate.prize_time.fragments;

import dialogs.ConfirmationListener;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

import prizes.PrizeItem;

public final class BuyItemCallback implements ConfirmationListener {

    public final PrizeItem item;

    public BuyItemCallback(PrizeItem item) {
        this.item = item;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        RpcMessage rpcMessage = new RpcMessage("prizeTime_buyItem");
        // Only the id goes into the request; the item's amount, title and other fields are not
        // sent.
        rpcMessage.putInt(this.item.getId());
        NvEventQueueActivity.sendRPC(rpcMessage);
    }
}
