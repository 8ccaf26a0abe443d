/*
 * Stand-in for the Xiaomi billing SDK's purchases query callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.Purchase;
import com.xiaomi.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesCallback implements ResultCallback {
    public final BillingService service;
    public final PurchasesResponseListener listener;

    public PurchasesCallback(BillingService service, PurchasesResponseListener listener) {
        this.service = service;
        this.listener = listener;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        List<Purchase> list = new ArrayList<>();
        for (String json : items) {
            try {
                list.add(new Purchase(json));
            } catch (org.json.JSONException e) {
                // an unreadable purchase is left out
            }
        }
        service.mainHandler.post(() -> listener.onQueryPurchasesResponse(result, list));
    }
}
