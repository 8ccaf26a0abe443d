/*
 * Stand-in for the Xiaomi billing SDK's consume callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.ConsumeResponseListener;

import java.util.List;

public final class ConsumeCallback implements ResultCallback {
    public final BillingService service;
    public final ConsumeResponseListener listener;
    public final String purchaseToken;

    public ConsumeCallback(BillingService service, ConsumeResponseListener listener, String purchaseToken) {
        this.service = service;
        this.listener = listener;
        this.purchaseToken = purchaseToken;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        service.mainHandler.post(() -> listener.onConsumeResponse(result, purchaseToken));
    }
}
