package com.telvinia.launcher.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.telvinia.launcher.utils.SessionManager;

/**
 * A payment method tapped on the product payment choice: it becomes the chosen one and is marked,
 * the others unmarked; the e-mail field shows when the method asks for an e-mail.
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final DonateSelectPaymentActivity activity;
    public final SessionManager.PaymentInfo payment;
    public final AppCompatImageView background;
    public final AutoResizeTextView name;
    public final View entry;

    public PaymentClickListener(DonateSelectPaymentActivity activity, SessionManager.PaymentInfo payment, AppCompatImageView background,
            AutoResizeTextView name, View entry) {
        this.activity = activity;
        this.payment = payment;
        this.background = background;
        this.name = name;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        activity.selectedPayment = payment;
        PaymentEntryClickListener.markChosen(activity.paymentListLayout, background);
        activity.emailTextView.setVisibility(payment.isEmail ? View.VISIBLE : View.GONE);
    }
}
