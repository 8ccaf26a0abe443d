/*
 * A confirmation listener for claiming a task reward: confirming sends prizeTime_takePrize with
 * the task index given at construction, and cancelling does nothing.
 */
package com.telvinia.cr.donate.prize_time.fragments;

import dialogs.ConfirmationListener;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

public final class PrizeTakeCallback implements ConfirmationListener {
    public final int index;

    public PrizeTakeCallback(int index) {
        this.index = index;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        RpcMessage rpcMessage = new RpcMessage("prizeTime_takePrize");
        // The index is the task's position in the tasks list at the time it was clicked.
        rpcMessage.putInt(this.index);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }
}
