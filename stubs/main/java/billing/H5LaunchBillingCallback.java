/*
 * Stand-in for the Xiaomi billing SDK's web cashier payment launch callback (the store's service is not on this device):
 * hands the service's answer to the app's listener on the main thread.
 */
package billing;

import com.xiaomi.billingclient.api.BillingResult;

import java.util.List;

public final class H5LaunchBillingCallback implements ResultCallback {
    public final BillingService service;
    public final android.app.Activity activity;

    public H5LaunchBillingCallback(BillingService service, android.app.Activity activity) {
        this.service = service;
        this.activity = activity;
    }
    @Override
    public void onResult(int code, String message, List<String> items) {
        BillingResult result = service.buildResult(code, message);
        service.paymentPending = true;
        service.deliverPayment(result.getResponseCode(), items.isEmpty() ? null : items.get(0));
    }
}
