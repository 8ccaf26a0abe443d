/*
 * Stand-in for the RuStore billing SDK's client (RuStoreBillingClientImpl); the RuStore app is not
 * on this device: it knows no products, a purchase throws, and a result intent from the store
 * finds no purchase waiting for it.
 */
package payments;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;

import billing.StoreBillingClient;
import productrequests.ProductsRequest;

public final class BillingClientImpl implements StoreBillingClient {
    public final Context context;
    private final ProductsRequest.Repository products = ids -> Collections.emptyList();

    public BillingClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public ProductsRequest.Repository getProductsRepository() {
        return products;
    }

    public void purchaseProduct(String productId) {
        throw new IllegalStateException("RuStore is not installed: cannot buy " + productId);
    }

    /** A billing result intent from the store: no purchase is waiting here. */
    public void handleIntent(Intent intent) {
        Log.d("RuStoreBilling", "billing intent " + (intent == null ? null : intent.getData()) + ": no purchase pending");
    }
}
