/*
 * Turns confirmation of a purchase dialog into a buy request: confirming sends an RPC carrying the
 * held item's id, while cancelling does nothing.
 */
package com.telvinia.cr.events.monthly;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

import model.ShopItem;

import dialogs.ConfirmationListener;

public final class BuyConfirmationListener implements ConfirmationListener
{
    public final ShopItem item;

    public BuyConfirmationListener(ShopItem item) {
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        final RpcMessage rpcRequest = new RpcMessage("monthly_buyShopItem");
        // The item id is the request's only payload.
        rpcRequest.putInt(this.item.getId());
        NvEventQueueActivity.sendRPC(rpcRequest);
    }

    /**
     * Cancelling sends no request.
     */
    @Override
    public final void onCancel() {
    }
}
