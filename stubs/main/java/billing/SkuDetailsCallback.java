/*
 * Stand-in for the Xiaomi billing SDK's sku details callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsCallback implements ResultCallback {
    public final BillingService service;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsCallback(BillingService service, SkuDetailsResponseListener listener) {
        this.service = service;
        this.listener = listener;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        List<SkuDetails> list = new ArrayList<>();
        for (String json : items) {
            try {
                list.add(new SkuDetails(json));
            } catch (org.json.JSONException e) {
                // an unreadable product is left out
            }
        }
        service.mainHandler.post(new SkuDetailsResultTask(service, listener, result, list));
    }
}
