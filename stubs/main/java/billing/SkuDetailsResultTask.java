/*
 * Stand-in for the Xiaomi billing SDK's delivery of a sku details answer on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.SkuDetails;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class SkuDetailsResultTask implements Runnable {
    public final BillingService service;
    public final SkuDetailsResponseListener listener;
    public final BillingResult result;
    public final List<SkuDetails> list;

    public SkuDetailsResultTask(BillingService service, SkuDetailsResponseListener listener, BillingResult result, List<SkuDetails> list) {
        this.service = service;
        this.listener = listener;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(result, list);
    }
}
