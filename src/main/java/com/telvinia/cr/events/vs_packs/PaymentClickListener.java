/*
 * Forwards a tap on a payment entry to the screen that built the entry, passing along the payment,
 * that entry's background, name and container views, and the tapped view. kind chooses the target:
 * only 1 is handled, sending the tap to ChestsGcSelectPayment.onPaymentSelected, and any other
 * value leaves the tap without effect.
 */
package com.telvinia.cr.events.vs_packs;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.telvinia.cr.events.chests_gc.views.ChestsGcSelectPayment;
import com.telvinia.launcher.utils.SessionManager;

/**
 * A payment method tapped on an in-game payment choice (merged lambda; case 1: the GC chests'
 * ChestsGcSelectPayment): the screen marks it as the chosen one.
 */
public final class PaymentClickListener implements View.OnClickListener {
    private final Object screen;
    private final SessionManager.PaymentInfo payment;
    private final AppCompatImageView background;
    private final AutoResizeTextView name;
    private final ConstraintLayout entry;
    /**
     * kind picks the call in onClick, and screen is cast to the type that case needs, so the two
     * must match, e.g. a ChestsGcSelectPayment for kind 1, or the cast throws ClassCastException.
     */
    private final int kind;

    public PaymentClickListener(Object screen, SessionManager.PaymentInfo payment, AppCompatImageView background,
            AutoResizeTextView name, ConstraintLayout entry, int kind) {
        this.screen = screen;
        this.payment = payment;
        this.background = background;
        this.name = name;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ChestsGcSelectPayment.onPaymentSelected((ChestsGcSelectPayment) screen, payment, background, name, entry, view);
                break;
        }
    }
}
