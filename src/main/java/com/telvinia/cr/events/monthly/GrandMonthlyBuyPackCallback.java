/*
 * Sends a monthly_buyPack RPC carrying the chosen pack's id once the user confirms the purchase
 * dialog; cancelling sends nothing.
 */
package com.telvinia.cr.events.monthly;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import monthlydata.MonthlyPack;

import rpc.RpcMessage;

public final class GrandMonthlyBuyPackCallback implements ConfirmationListener {
    public final MonthlyPack pack;

    public GrandMonthlyBuyPackCallback(MonthlyPack pack) {
        this.pack = pack;
    }

    @Override
    public final void onConfirm() {
        RpcMessage message = new RpcMessage("monthly_buyPack");
        // The pack id is the message's only payload, so a null pack fails here before any RPC is
        // sent.
        message.putInt(pack.getPackId());
        NvEventQueueActivity.sendRPC(message);
    }

    @Override
    public final void onCancel() {

    }
}
