/*
 * Tests the billing client when the store's payment service is absent. Setup reports
 * BILLING_UNAVAILABLE, queries and billing flows are refused with SERVICE_DISCONNECTED, and the
 * proxy and web cashier activities report cancelled or unfinished payments. Before each test the
 * shared BillingService's pending flag is cleared, and a plain activity and a client are built.
 * The client's purchases listener records every response code in results and every purchase in
 * bought. Tests read those lists after idling the main looper, where the outcomes are posted.
 */
package com.xiaomi.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;
import com.xiaomi.billingclient.ui.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import billing.BillingService;

/** The Xiaomi billing client on a device without the store's payment service: nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
public class BillingClientTest {
    private final List<Integer> results = new ArrayList<>();
    private final List<Purchase> bought = new ArrayList<>();
    private Activity activity;
    private BillingClient client;

    @Before
    public void client() {
        // The BillingService instance is shared across tests, so a payment an earlier test left
        // pending is cleared first.
        BillingService.Holder.instance.paymentPending = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = BillingClient.newBuilder(activity).setListener((result, purchases) -> {
            results.add(result.getResponseCode());
            bought.addAll(purchases);
        }).build();
    }

    /**
     * Runs every due main-looper task, because the setup answer and the payment outcomes are
     * posted there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutTheStoresServiceTheClientIsNeverReadyAndRefusesEveryCall() throws Exception {
        // MIN_VALUE marks "no answer yet", so an uncalled listener leaves a value the assert
        // rejects.
        int[] setup = {Integer.MIN_VALUE};
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                setup[0] = result.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        idle();
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, setup[0]);
        assertFalse(client.isReady());

        int[] query = {Integer.MIN_VALUE};
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP)
                .setSkuList(Collections.singletonList("gc_pack_100")).build(), (result, list) -> query[0] = result.getResponseCode());
        // The query is refused synchronously, since no idle runs between the call and this assert.
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, query[0]);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(new SkuDetails("{\"productId\":\"gc_pack_100\",\"type\":\"inapp\"}")).build();
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, client.launchBillingFlow(activity, params).getResponseCode());
        // Each refusal goes back through the call's own callback or return value, never through
        // the purchases listener, so results stays empty.
        assertTrue(results.isEmpty());
    }

    @Test
    public void theProxyReportsACancelAndAPaymentLeftUnfinishedAsUnpaid() {
        // Registering the payment callback lets the proxy's outcome reach the client's listener,
        // and the test registers again before the second proxy, once per payment.
        BillingService.Holder.instance.registerPaymentCallback();
        Intent launch = new Intent(activity, ProxyBillingActivity.class).putExtra("packageName", activity.getPackageName())
                .putExtra("skuType", "inapp").putExtra("sku", "gc_pack_100");
        ActivityController<ProxyBillingActivity> proxy = Robolectric.buildActivity(ProxyBillingActivity.class, launch).setup();
        // The proxy starts the cashier for a result, and that intent carries the sku and a
        // "developer" flag.
        Intent cashier = shadowOf(proxy.get()).getNextStartedActivityForResult().intent;
        assertEquals("gc_pack_100", cashier.getStringExtra("sku"));
        assertEquals("developer", cashier.getStringExtra("flag"));
        // A result whose backFlag is "cancel" is reported as USER_CANCELED.
        proxy.get().onActivityResult(100, 200, new Intent().putExtra("backFlag", "cancel"));
        proxy.destroy();
        idle();

        BillingService.Holder.instance.registerPaymentCallback();
        // This proxy is destroyed without ever getting a result, which is reported as
        // PAYMENT_UNKNOWN.
        Robolectric.buildActivity(ProxyBillingActivity.class, launch).setup().destroy();
        idle();
        // The order follows the two payments: the cancel first, then the unfinished one.
        assertEquals(java.util.Arrays.asList(BillingClient.BillingResponseCode.USER_CANCELED,
                BillingClient.BillingResponseCode.PAYMENT_UNKNOWN), results);
        assertTrue(bought.isEmpty());
    }

    @Test
    public void theWebCashierAsksThePageOnBackAndIsUnpaidWhenClosedByTheApp() {
        BillingService.Holder.instance.registerPaymentCallback();
        ActivityController<ClientPaymentWebActivity> page = Robolectric.buildActivity(ClientPaymentWebActivity.class,
                new Intent().putExtra("payInfo", "{\"sku\":\"gc_pack_100\"}")).setup();
        ClientPaymentWebActivity cashier = page.get();
        assertEquals("https://iap.miglobalpay.com", shadowOf(cashier.webView).getLastLoadedUrl());
        // Back is not handled natively: the activity asks the page by loading a nativeCallback
        // script with "3" and an empty string, and it stays open.
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("javascript:window.nativeCallback(\"3\",\"\")", shadowOf(cashier.webView).getLastLoadedUrl());
        assertFalse(cashier.isFinishing());
        // Destroying the page, as when the app closes it, yields a single PAYMENT_UNKNOWN.
        page.destroy();
        idle();
        assertEquals(Collections.singletonList(BillingClient.BillingResponseCode.PAYMENT_UNKNOWN), results);
    }
}
