/*
 * Both payment screens pass the shared pay their own chosen method, typed e-mail and sum; only the
 * product screen adds its product id. pay checks the choice, builds the page address on the
 * method's domain, logs an analytics event, then hands the address to an app that views it.
 */
package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.Toast;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;

import toast.ToastHelper;
import ui.ViewUtils;

/**
 * A payment choice's pay button, by case: 0, the product payment choice; 1, the donation payment
 * choice. A method must be picked, and an e-mail given where the method asks for one; then the
 * method's payment page opens in the browser for the sum, the method, the account (and product).
 */
public final class PaymentEnterAction implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public PaymentEnterAction(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 0: {
                // The cast holds only while case 0 is built by the product screen; another
                // activity here throws ClassCastException.
                DonateSelectPaymentActivity screen = (DonateSelectPaymentActivity) activity;
                pay(screen, screen.selectedPayment, String.valueOf(screen.emailTextView.getText()), screen.amount, screen.productId);
                break;
            }
            case 1: {
                SelectPaymentActivity screen = (SelectPaymentActivity) activity;
                // Null product id, so pay adds no product parameter to the address.
                pay(screen, screen.selectedPayment, String.valueOf(screen.emailTextView.getText()), screen.amount, null);
                break;
            }
            default:
                break;
        }
    }

    static void pay(Activity activity, SessionManager.PaymentInfo payment, String email, int amount, String productId) {
        if (payment == null) {
            ToastHelper.makeText(activity, R.string.la_select_payment_method, Toast.LENGTH_SHORT).show();
            return;
        }
        // Spaces around the e-mail are dropped both for the check and for the value sent in the
        // address.
        String mail = email.trim();
        // Methods without isEmail skip this check, so an empty field is fine for them.
        if (payment.isEmail && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            ToastHelper.makeText(activity, R.string.la_enter_email, Toast.LENGTH_SHORT).show();
            return;
        }
        // Parameters follow any query the domain already has, each value encoded by the builder.
        // For example, a sum of 500 with type 3 adds sum=500, type=3, then account, in that order.
        Uri.Builder page = Uri.parse(payment.domain).buildUpon()
                .appendQueryParameter("sum", String.valueOf(amount))
                .appendQueryParameter("type", String.valueOf(payment.paymentType))
                .appendQueryParameter("account", String.valueOf(SessionManager.getInstance().accountInfo.globalId));
        if (payment.isEmail) {
            page.appendQueryParameter("email", mail);
        }
        if (productId != null) {
            page.appendQueryParameter("product", productId);
        }
        // The event holds just the sum and payment type, never the account, e-mail or product.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sum", amount);
        params.put("payment_type", payment.paymentType);
        Analytics.logEvent("donate_payment_open", params);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page.build()));
    }
}
