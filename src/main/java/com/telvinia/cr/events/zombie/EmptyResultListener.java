/*
 * Implements ConfirmationListener with empty onCancel and onConfirm callbacks, so both outcomes
 * are ignored.
 */
package com.telvinia.cr.events.zombie;

import dialogs.ConfirmationListener;

public final class EmptyResultListener implements ConfirmationListener {
    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {

    }
}
