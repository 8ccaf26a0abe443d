/*
 * Acts on the user's answer to a purchase confirmation for one fixed item: confirming sends a
 * pirates_clickShopBtn RPC carrying that item's id.
 */
package com.telvinia.cr.events.pirates.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import jo.BuyItem;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

public final class BuyConfirmationListener implements ConfirmationListener {
    public final BuyItem item;

    public BuyConfirmationListener(BuyItem item){
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        RpcMessage rpc = new RpcMessage("pirates_clickShopBtn");
        rpc.addParam(item.getId());
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * Cancelling sends nothing and changes no state.
     */
    @Override
    public final void onCancel() {

    }
}
