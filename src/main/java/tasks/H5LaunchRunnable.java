package tasks;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;

import org.json.JSONObject;

import java.util.Collections;

import billing.BillingService;
import billing.H5LaunchBillingCallback;

/**
 * A purchase in web-cashier mode (1): the cashier page opens with the purchase (sku and the
 * buyer's ids) as its payInfo; its result arrives when the page closes. If the page cannot open,
 * the launch callback gets ERROR.
 */
public final class H5LaunchRunnable implements Runnable {
    public final Activity activity;
    public final JSONObject payInfo;
    public final H5LaunchBillingCallback callback;
    public final int action;

    public H5LaunchRunnable(Activity activity, JSONObject payInfo, H5LaunchBillingCallback callback, int action) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 1) {
            return;
        }
        try {
            BillingService.Holder.instance.registerPaymentCallback();
            activity.startActivity(new Intent(activity, ClientPaymentWebActivity.class)
                    .putExtra("payInfo", payInfo.toString()));
        } catch (RuntimeException e) {
            callback.onResult(6, "launch fail: " + e.getMessage(), Collections.<String>emptyList());
        }
    }
}
