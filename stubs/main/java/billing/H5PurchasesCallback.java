/*
 * Stand-in for the Xiaomi billing SDK's web cashier purchases query callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class H5PurchasesCallback implements ResultCallback {
    public final BillingService service;
    public final PurchasesResponseListener listener;

    public H5PurchasesCallback(BillingService service, PurchasesResponseListener listener) {
        this.service = service;
        this.listener = listener;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        new PurchasesCallback(service, listener).onResult(code, message, items);
    }
}
