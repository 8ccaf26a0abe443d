/*
 * Stand-in for the RuStore billing SDK's client with its products (the RuStore app is not on this
 * device).
 */
package billing;

import productrequests.ProductsRequest;

public interface StoreBillingClient extends BillingClient {
    ProductsRequest.Repository getProductsRepository();
}
