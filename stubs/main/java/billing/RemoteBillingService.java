/*
 * Stand-in for the store's billing service interface (the GetApps app's AIDL service, not on this
 * device): the calls the Xiaomi billing client makes once connected. Nothing implements it here.
 */
package billing;

import java.util.List;

public interface RemoteBillingService {
    void setWebHookUrl(String url) throws Exception;

    void launchPayment(String sku, String accountId, String profileId, LaunchPaymentCallback callback) throws Exception;

    void querySkuDetails(String skuType, List<String> skus, SkuDetailsCallback callback) throws Exception;

    void queryPurchases(String skuType, PurchasesCallback callback) throws Exception;

    void consumePurchase(String purchaseToken, ConsumeCallback callback) throws Exception;

    void acknowledgePurchase(String purchaseToken, AcknowledgeCallback callback) throws Exception;
}
