/*
 * Stand-in for the Xiaomi billing SDK's web cashier sku details callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class H5SkuDetailsCallback implements ResultCallback {
    public final BillingService service;
    public final SkuDetailsResponseListener listener;

    public H5SkuDetailsCallback(BillingService service, SkuDetailsResponseListener listener) {
        this.service = service;
        this.listener = listener;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        new SkuDetailsCallback(service, listener).onResult(code, message, items);
    }
}
