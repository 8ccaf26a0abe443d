/*
 * Stand-in for the Xiaomi billing SDK's connection to the store's payment service (the GetApps
 * app's billing service and its web cashier, not on this device). The service is never reached:
 * a connection attempt finishes with BILLING_UNAVAILABLE, so the client is never ready and every
 * purchase answers unpaid. A payment page that closes reports its result code to the purchases
 * listener.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.billingclient.api.BillingClientStateListener;
import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingService {
    /** The one service of the process. */
    public static final class Holder {
        public static final BillingService instance = new BillingService();

        private Holder() {
        }
    }

    public final String tag = "XiaomiBilling";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public BillingClientStateListener stateListener;
    public ServiceConnection serviceConnection;
    /** 2 once connected to the store's service; 0 otherwise. */
    public int serviceState;
    public RemoteBillingService remoteService;
    public boolean h5Mode;
    public int pluginVersionCode;
    public String devVersionName = "";
    public int devVersionCode;
    public long lastLaunchTime;
    public Object floatView;
    /** A payment page was opened and its result is awaited. */
    public boolean paymentPending;

    private BillingService() {
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isServiceReady() {
        return serviceState == 2 && (remoteService != null || h5Mode);
    }

    public BillingResult buildResult(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isSubscriptionSupported() {
        return pluginVersionCode >= 113;
    }

    public void trackEvent(int event) {
        Log.d(tag, "event " + event);
    }

    /** The store's plugin version: none here. */
    public void initPluginInfo() {
        pluginVersionCode = 0;
    }

    public void prepareLaunch() {
        lastLaunchTime = System.currentTimeMillis();
    }

    public void registerPaymentCallback() {
        paymentPending = true;
    }

    /** The store's payment service is not on this device: setup finishes unavailable. */
    public void bindBillingService() {
        serviceState = 0;
        remoteService = null;
        BillingClientStateListener listener = stateListener;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onBillingSetupFinished(buildResult(3, "Billing service unavailable on device"));
            }
        });
    }

    public void enableFloatView(Activity activity) {
        Log.d(tag, "no float view without the store");
    }

    /** A payment page closed with its result code (0 paid, 1 cancelled, 9 unknown) and the purchase data. */
    public void deliverPayment(int code, String purchaseData) {
        if (!paymentPending) {
            return;
        }
        paymentPending = false;
        List<Purchase> purchases = new ArrayList<>();
        if (code == 0 && purchaseData != null) {
            try {
                purchases.add(new Purchase(purchaseData));
            } catch (org.json.JSONException e) {
                code = 9;
            }
        }
        BillingResult result = buildResult(code, code == 0 ? "payment success" : "payment not completed");
        PurchasesUpdatedListener listener = purchasesUpdatedListener;
        List<Purchase> list = code == 0 ? purchases : Collections.<Purchase>emptyList();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(result, list);
            }
        });
    }
}
