/*
 * On confirmation, sends a "prizeTime_takePrize" RPC carrying the position given at construction;
 * cancelling does nothing.
 */
package com.telvinia.cr.donate.prize_time.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import dialogs.ConfirmationListener;

import rpc.RpcMessage;

public final class TakePrizeCallback implements ConfirmationListener {

    public final int position;

    public TakePrizeCallback(final int position) {
        this.position = position;
    }

    @Override
    public void onCancel() { }

    @Override
    public void onConfirm() {
        final RpcMessage message = new RpcMessage("prizeTime_takePrize");
        // The position is the message's only parameter, added before the message is sent.
        message.addParam(position);
        NvEventQueueActivity.sendRPC(message);
    }

}
