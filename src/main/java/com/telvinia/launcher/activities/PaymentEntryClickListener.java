package com.telvinia.launcher.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

/**
 * A payment method tapped on the donation payment choice: it becomes the chosen one and is marked,
 * the others unmarked; the e-mail field shows when the method asks for an e-mail.
 */
public final class PaymentEntryClickListener implements View.OnClickListener {
    public final SelectPaymentActivity activity;
    public final SessionManager.PaymentInfo payment;
    public final AppCompatImageView background;
    public final AutoResizeTextView name;
    public final View entry;

    public PaymentEntryClickListener(SelectPaymentActivity activity, SessionManager.PaymentInfo payment, AppCompatImageView background,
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
        markChosen(activity.paymentListLayout, background);
        activity.emailTextView.setVisibility(payment.isEmail ? View.VISIBLE : View.GONE);
    }

    /** Every method's background in the list unmarked, the chosen one's marked. */
    static void markChosen(ViewGroup list, ImageView chosen) {
        for (int r = 0; r < list.getChildCount(); r++) {
            View row = list.getChildAt(r);
            if (!(row instanceof ViewGroup)) {
                continue;
            }
            for (int c = 0; c < ((ViewGroup) row).getChildCount(); c++) {
                ImageView back = ((ViewGroup) row).getChildAt(c).findViewById(R.id.launcher_payment_entry_background);
                if (back != null) {
                    back.setImageResource(R.drawable.launcher_payment_entry);
                }
            }
        }
        chosen.setImageResource(R.drawable.launcher_payment_entry_selected);
    }
}
