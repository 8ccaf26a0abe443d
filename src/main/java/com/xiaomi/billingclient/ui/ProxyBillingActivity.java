/*
 * Relays a payment request from a calling app to a separate payment activity and turns its answer
 * into a result for PaymentActivityHelper. onCreate builds the payment intent, copies the caller's
 * extras, starts it with request code 100 and logs analytics at each stage. onActivityResult maps
 * the returned backFlag to closeWithResult, sets normalExit and finishes. Any other exit reaches
 * onDestroy with normalExit false, which reports result code 9.
 */
package com.xiaomi.billingclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import q60.PaymentAnalytics;

import s60.PaymentActivityHelper;
import s60.PaymentStringTable;

public class ProxyBillingActivity extends Activity {
    public final String tag = this.getClass().getSimpleName();

    /**
     * Set only in onActivityResult, just before finish. Otherwise onDestroy reports result code 9.
     */
    public boolean normalExit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated. It finishes instead of starting a
        // second payment, and because normalExit stays false, onDestroy then reports result code
        // 9.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Log.d(tag, "onCreate");
        // Each launch stage logs a cashier_process event whose text PaymentStringTable looks up by
        // index.
        PaymentAnalytics.Holder.INSTANCE.trackEvent("cashier_process", PaymentStringTable.get(20));
        PaymentActivityHelper.setup(this);
        Intent intent = getIntent();
        try {
            if (intent != null) {
                //来自其他App的直接调用，会传来一些参数
                PaymentAnalytics.Holder.INSTANCE.trackEvent("cashier_process", PaymentStringTable.get(21));
                Intent paymentIntent = PaymentActivityHelper.createIntent("com.xiaomi.global.payment.PAYMENT",
                        "com.xiaomi.global.payment.PAYMENT_DISCOVER");
                // If nothing resolves the first action, only the action is replaced with
                // android.intent.action.PAYMENT, and the rest of the intent is kept as built.
                if (!PaymentActivityHelper.isResolvable(ProxyBillingActivity.this, paymentIntent)) {
                    paymentIntent.setAction("android.intent.action.PAYMENT");
                }
                paymentIntent.putExtra("flag", "developer");
                paymentIntent.putExtra("packageName", intent.getStringExtra("packageName"));
                paymentIntent.putExtra("payInfo", intent.getStringExtra("payInfo"));
                paymentIntent.putExtra("sdkVersionCode", 113);
                paymentIntent.putExtra("skuType", intent.getStringExtra("skuType"));
                // This runs after the single puts, so caller extras with the same keys, such as
                // flag or sdkVersionCode, overwrite the values set above.
                paymentIntent.putExtras(intent.getExtras());
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(paymentIntent, 100);
                PaymentAnalytics.Holder.INSTANCE.trackEvent("cashier_process", PaymentStringTable.get(22));
            }
        } catch (Exception e) {
            // After a failure the activity stays open with no result. Only when it is later
            // destroyed does onDestroy report result code 9.
            Log.d(tag, "start launch fail = " + e.getMessage());
            PaymentAnalytics.Holder.INSTANCE.trackEvent("cashier_process", PaymentStringTable.get(23));
        }
    }

    @Override
    public final void onResume() {
        // Keep the window unfocusable while resuming, then apply immersive mode and restore focus
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, a null intent, or a backFlag other than cancel or
        // payment reports nothing here. It still sets normalExit, so onDestroy adds no result code
        // 9 either.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            String flag = data.getStringExtra("backFlag");
            Log.d(tag, "flag = " + flag);
            if (TextUtils.equals(flag, "cancel")) {
                PaymentActivityHelper.closeWithResult(this, 1);
            } else if (TextUtils.equals(flag, "payment")) {
                String purchaseData = data.getStringExtra("purchase");
                // A blank purchase string is reported as code 9 instead of code 0 with the data.
                if (PaymentActivityHelper.hasBlank(purchaseData)) {
                    PaymentActivityHelper.closeWithResult(this, 9);
                } else {
                    PaymentActivityHelper.closeWithResult(this, 0, purchaseData);
                }
            }
        }
        // Set before finish so that onDestroy skips the fallback code 9.
        normalExit = true;
        finish();
    }

    @Override
    public final void onDestroy() {
        Log.d(tag, "onDestroy.mNormalExit == " + normalExit);
        if (!normalExit) {
            PaymentActivityHelper.closeWithResult(this, 9);
        }
        super.onDestroy();
    }
}
