/*
 * Sends a purchase request for one shop item once the user confirms; cancelling does nothing.
 */
package com.telvinia.cr.events.zombie.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

import rk.EventShopItem;

public final class GrandZombieBuyCallback implements ConfirmationListener {
    public final EventShopItem item;

    public GrandZombieBuyCallback(EventShopItem item) {
        this.item = item;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void onConfirm() {
        rpc.RpcMessage request = new RpcMessage("zombie_buyItem");
        // The server identifies the item by its id alone; no amount or price is sent.
        request.putInt(item.getId());
        NvEventQueueActivity.sendRPC(request);
    }
}
