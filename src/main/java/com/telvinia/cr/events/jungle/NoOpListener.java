/*
 * Confirmation listener whose confirm and cancel callbacks both do nothing.
 */
package com.telvinia.cr.events.jungle;

import dialogs.ConfirmationListener;

public final class NoOpListener implements ConfirmationListener {

    @Override
    public final void onConfirm() { }

    @Override
    public final void onCancel() { }
}
