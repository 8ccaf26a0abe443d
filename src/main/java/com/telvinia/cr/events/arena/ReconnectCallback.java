/*
 * Handles a confirmation dialog's answer. Confirming reconnects the game to the main server, and
 * cancelling does nothing.
 */
package com.telvinia.cr.events.arena;

import dialogs.ConfirmationListener;

import com.nvidia.devtech.NvEventQueueActivity;

public final class ReconnectCallback implements ConfirmationListener {
    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        NvEventQueueActivity.reconnectToMainServer();
    }
}
