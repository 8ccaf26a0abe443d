package com.telvinia.cr.events.monthly;

import dialogs.ConfirmationListener;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

import monthlydata.MonthlyPack;

public final class PackPurchaseCallback implements ConfirmationListener {
    public final MonthlyPack pack;

    public PackPurchaseCallback(MonthlyPack pack) {
        this.pack = pack;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        RpcMessage message = new RpcMessage("monthly_buyPack");
        message.writeInt(this.pack.getPackId());
        NvEventQueueActivity.sendRPC(message);
    }
}
