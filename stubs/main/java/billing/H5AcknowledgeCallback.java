/*
 * Stand-in for the Xiaomi billing SDK's web cashier acknowledge callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.AcknowledgePurchaseResponseListener;
import com.xiaomi.billingclient.api.BillingResult;

import java.util.List;

public final class H5AcknowledgeCallback implements ResultCallback {
    public final BillingService service;
    public final AcknowledgePurchaseResponseListener listener;

    public H5AcknowledgeCallback(BillingService service, AcknowledgePurchaseResponseListener listener) {
        this.service = service;
        this.listener = listener;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        service.mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
