/*
 * Provides a billing client that hands almost every call to the one shared BillingService held in
 * BillingService.Holder, so the client keeps no state of its own. A caller creates it with
 * newBuilder, which stores the context on the service, and with setListener. It then calls
 * startConnection and checks isReady before launching purchases, querying SKUs or purchases,
 * consuming or acknowledging. Each of these operations takes one of two paths. When the service's
 * h5Mode flag is set, the work is posted through H5Bridge. Otherwise it goes to the bound
 * remoteService with a callback object, or through ProxyBillingActivity when pluginVersionCode is
 * 113 or higher. Outcomes reach the caller's listeners asynchronously, except for the not-ready
 * case, which answers at once with code -1.
 */
package com.xiaomi.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.impl.H5AcknowledgeTask;
import com.applovin.impl.H5ConsumeTask;
import com.xiaomi.billingclient.ui.ProxyBillingActivity;

import billing.AcknowledgeCallback;
import billing.BillingService;
import billing.ConsumeCallback;
import billing.H5AcknowledgeCallback;
import billing.H5Bridge;
import billing.H5ConsumeCallback;
import billing.H5LaunchBillingCallback;
import billing.H5PurchasesCallback;
import billing.H5SkuDetailsCallback;
import billing.LaunchPaymentCallback;
import billing.PurchasesCallback;
import billing.SessionStore;
import billing.SkuDetailsCallback;
import billing.SkuDetailsResultTask;

import common.AppUpdateSingleton;

import floatview.FloatViewManager;

import tasks.H5LaunchRunnable;

import util.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance acts on the same BillingService. Building a second client replaces the purchases
 * listener set by the first, because the constructor writes straight to the shared service.
 */
public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        /**
         * Both "subs" and "all" count as subscription types: launchBillingFlow and
         * querySkuDetailsAsync reject either one with code -2 when isSubscriptionSupported() is
         * false.
         */
        String INAPP = "inapp";
        String SUBS = "subs";
        String ALL = "all";
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationType {
        /**
         * Kept for compatibility only; setScreenOrientation ignores whatever value it is given.
         */
        int PORTRAIT = 1;
        int LANDSCAPE = 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        /**
         * The methods below pass raw numbers to buildResult rather than these names: -1 when not
         * ready, -2 when subscriptions are unsupported, 6 when a launch comes too soon, and 0 for
         * success.
         */
        int NET_NOT_WORK = -4;
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int PAYMENT_UNKNOWN = 9;
        int PAYMENT_SHOW_DIALOG = 10;
    }

    /**
     * Overwrites the service-wide listener even when setListener was never called on the builder,
     * in which case the stored listener becomes null.
     */
    private BillingClient(Builder builder) {
        BillingService.Holder.instance.purchasesUpdatedListener = builder.purchasesUpdatedListener;
    }

    /**
     * 使用 context 创建 Builder
     */
    @Deprecated
    public static Builder newBuilder(Context context) {
        // The context must be stored before any other call, since endConnection, the H5 queries
        // and the bind step all read service.context.
        BillingService.Holder.instance.setContext(context);
        return new Builder();
    }

    /**
     * 使用 activity 创建 Builder
     */
    public static Builder newBuilder(Activity activity) {
        // The activity is kept on the service as its context, the same way as the deprecated
        // Context overload.
        BillingService.Holder.instance.setContext(activity);
        return new Builder();
    }

    /*
     * BillingClient 的设置信息
     */
    public static final class Builder {
        /**
         * Stays null unless setListener is called before build().
         */
        private PurchasesUpdatedListener purchasesUpdatedListener;

        private Builder() {
        }

        /**
         * 设置 支付回调
         * @param purchasesUpdatedListener 支付回调监听
         * @return 当前实例对象
         */
        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        /**
         * 构建 BillingClient 实例对象
         * @return BillingClient 实例对象
         */
        public BillingClient build() {
            // The builder's only effect happens here: it copies its listener into the shared
            // service.
            return new BillingClient(this);
        }
    }

    /**
     * 据当前服务的连接状态，返回一个值，表示此时调用客户是否已准备好运行其他方法。
     * @return true 客户端已经准备好。false 客户端尚未准备好
     */
    public boolean isReady () {
        // Reflects only the shared service's connection state, so it returns the same answer for
        // every BillingClient instance.
        return BillingService.Holder.instance.isServiceReady();
    }

    /**
     * 启动支付的时候需要调用的方法
     * @param activity 当前展示的activity
     * @param params 支付参数
     * @return 启动支付的结果
     */
    public BillingResult launchBillingFlow(Activity activity,
                                           BillingFlowParams params) {
        // Readiness is checked first, so a call made before connecting returns -1 without touching
        // the launch timer.
        BillingService service = BillingService.Holder.instance;
        if (!service.isServiceReady()) {
            return service.buildResult(-1, "Service is unavailable, connect to service first");
        }
        String tag = service.tag;
        Log.d(tag, "launchBillingFlow");
        SkuDetails skuDetails = params.getSkuDetails();
        long currentTimeMillis = System.currentTimeMillis();
        // Example: launches at 10000 ms and 11000 ms give an interval of 1000, below 1500, so the
        // second returns code 6 and lastLaunchTime stays at 10000. A third launch at 11600 gives
        // 1600 and goes through.
        long interval = currentTimeMillis - service.lastLaunchTime;
        Log.d(tag, "launchBillingFlow.interval = " + interval);
        // 两次发起支付间隔过短时忽略本次请求
        if (interval < 1500L) {
            return service.buildResult(6, "launch billing too fast, ignore this request");
        }
        // The timestamp is recorded before the subscription check below, so a launch rejected with
        // -2 still starts a new 1500 ms window.
        service.lastLaunchTime = currentTimeMillis;
        BillingResult result;
        // In H5 mode the subscription-support check and event tracking are skipped, and the SKU,
        // the two ids and the webhook travel as one JSON object.
        if (service.h5Mode) {
            String sku = skuDetails.getSku();
            String obfuscatedAccountId = params.getObfuscatedAccountId();
            String obfuscatedProfileId = params.getObfuscatedProfileId();
            String webHookUrl = params.getWebHookUrl();
            H5LaunchBillingCallback callback = new H5LaunchBillingCallback(service, activity);
            Log.d("a", "launchBillingFlowH5");
            JSONObject object = new JSONObject();
            try {
                object.put("sku", sku);
                object.put("obfuscatedAccountId", obfuscatedAccountId);
                object.put("obfuscatedProfileId", obfuscatedProfileId);
                object.put("webhook", webHookUrl);
            } catch (JSONException e) {
                // A JSONException is only printed, so the request is still posted with whatever
                // fields were added before the failure.
                e.printStackTrace();
            }
            H5Bridge.handler.post(new H5LaunchRunnable(activity, object, callback, 1));
            // Code 0 here means only that the runnable was queued; the real payment outcome comes
            // later through H5LaunchBillingCallback.
            result = service.buildResult(0, "launch billing success");
        } else {
            String type = params.getSkuDetails().getType();
            // Example: a SkuDetails of type "subs" on a service where isSubscriptionSupported() is
            // false returns -2 before any payment screen is started.
            if ((TextUtils.equals("subs", type) || TextUtils.equals("all", type)) && !service.isSubscriptionSupported()) {
                return service.buildResult(-2, "Current client or device`s region doesn't support subscriptions.");
            }
            // 插件版本低于 113 时直接通过服务发起支付，否则通过 ProxyBillingActivity
            if (service.pluginVersionCode < 113) {
                Log.d(tag, "launchPaymentFlow = ");
                try {
                    service.trackEvent(7);
                    // The webhook is handed to the remote service before launchPayment is called.
                    service.remoteService.setWebHookUrl(params.getWebHookUrl());
                    service.remoteService.launchPayment(params.getSkuDetails().getSku(), params.getObfuscatedAccountId(),
                            params.getObfuscatedProfileId(), new LaunchPaymentCallback(service, activity));
                } catch (Exception e) {
                    service.trackEvent(17);
                }
            } else {
                Log.d(tag, "startLaunchPayment = ");
                service.trackEvent(8);
                // prepareLaunch and registerPaymentCallback both run before startActivity, so they
                // are in place when ProxyBillingActivity starts.
                service.prepareLaunch();
                service.registerPaymentCallback();
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("packageName", activity.getPackageName());
                intent.putExtra("skuType", params.getSkuDetails().getType());
                Bundle bundle = new Bundle();
                bundle.putString("devVersionName", service.devVersionName);
                bundle.putInt("devVersionCode", service.devVersionCode);
                bundle.putString("sku", params.getSkuDetails().getSku());
                // The replacement token and replacement mode are added only for subscription
                // updates; ordinary purchases send the bundle without them.
                if (params.getSubscriptionUpdateParams() != null) {
                    bundle.putString("oldPurchaseToken", params.getSubscriptionUpdateParams().getOldPurchaseToken());
                    bundle.putInt("subscriptionReplaceMode",
                            params.getSubscriptionUpdateParams().getSubscriptionReplacementMode());
                }
                bundle.putBoolean("isOfferPersonalized", params.isOfferPersonalized());
                bundle.putString("offerToken", params.getOfferToken());
                bundle.putString("obfuscatedAccountId", params.getObfuscatedAccountId());
                bundle.putString("obfuscatedProfileId", params.getObfuscatedProfileId());
                bundle.putString("webhook", params.getWebHookUrl());
                intent.putExtras(bundle);
                // This is started without a request code, so the result is not returned through
                // the caller's onActivityResult.
                activity.startActivity(intent);
            }
            result = service.buildResult(0, "launch billing success");
        }
        return result;
    }

    /**
     * 查询sku信息的时候需要调用的方法
     * @param params 查询的信息
     * @param listener 回调
     */
    public void querySkuDetailsAsync(SkuDetailsParams params,
                                     SkuDetailsResponseListener listener) {
        BillingService service = BillingService.Holder.instance;
        // The readiness check and the dispatch run under the service's monitor, which
        // queryPurchasesAsync also uses, so these two queries never interleave their checks.
        synchronized (service) {
            if (service.isServiceReady()) {
                Log.d(service.tag, "querySkuDetailsAsync");
                if (service.h5Mode) {
                    // The H5 path passes the SKU type and list unchanged and leaves the
                    // subscription check to the bridge side.
                    H5Bridge.querySkuDetailsH5(service.context, params.getSkuType(), params.getSkuList(),
                            new H5SkuDetailsCallback(service, listener));
                    return;
                }
                try {
                    service.trackEvent(6);
                    String skuType = params.getSkuType();
                    // The query proceeds when the type is neither "subs" nor "all", or when
                    // subscriptions are supported. Example: "inapp" always queries, while "subs"
                    // on an unsupported device falls through to the -2 result below.
                    if (!(TextUtils.equals("subs", skuType) || TextUtils.equals("all", skuType))
                            || service.isSubscriptionSupported()) {
                        service.remoteService.querySkuDetails(skuType, params.getSkuList(),
                                new SkuDetailsCallback(service, listener));
                        return;
                    }
                    Log.d(service.tag, "no support subscription billing");
                    BillingResult result = service.buildResult(-2, "Current client or device`s region doesn't support subscriptions.");
                    List list = Collections.EMPTY_LIST;
                    // The unsupported result is posted to mainHandler with an empty list, so the
                    // listener hears it on the main thread after this method returns, not from
                    // inside it.
                    service.mainHandler.post(new SkuDetailsResultTask(service, listener, result, list));
                } catch (Exception e) {
                    Log.d(service.tag, "querySkuDetailsAsync exception :" + e.getMessage());
                }
            } else {
                // When the service is not ready, the listener is called at once on the caller's
                // thread with code -1 and an empty list.
                listener.onSkuDetailsResponse(service.buildResult(-1, "Service is unavailable, connect to service first"),
                        Collections.EMPTY_LIST);
            }
        }
    }

    /**
     * 查询购买信息的时候需要调用的方法
     * @param skuType 商品类型
     * @param listener 回调
     */
    public void queryPurchasesAsync(@SkuType String skuType,
                                    PurchasesResponseListener listener) {
        BillingService service = BillingService.Holder.instance;
        synchronized (service) {
            if (service.isServiceReady()) {
                Log.d(service.tag, "queryPurchasesAsync = ");
                if (service.h5Mode) {
                    H5Bridge.queryPurchasesH5(service.context, skuType, new H5PurchasesCallback(service, listener));
                } else {
                    try {
                        service.trackEvent(9);
                        service.remoteService.queryPurchases(skuType, new PurchasesCallback(service, listener));
                    } catch (Exception e) {
                        Log.d(service.tag, "queryPurchasesAsync exception :" + e.getMessage());
                    }
                }
                // Returning after either path means the not-ready callback below runs only when
                // isServiceReady() is false.
                return;
            }
            listener.onQueryPurchasesResponse(service.buildResult(-1, "Service is unavailable, connect to service first"),
                    Collections.EMPTY_LIST);
        }
    }

    /**
     * 关闭客户端和服务端的连接时需要调用的方法
     * */
    public void endConnection() {
        BillingService service = BillingService.Holder.instance;
        // h5Mode is cleared before the early return, so even a client that was never bound leaves
        // H5 mode and later calls take the remote-service path.
        service.h5Mode = false;
        // Without a stored context or a ServiceConnection there is nothing to unbind.
        if (service.context == null || service.serviceConnection == null) {
            return;
        }
        // Unbinding happens only while ready; afterwards remoteService is cleared and serviceState
        // is set to 0.
        if (service.isServiceReady()) {
            Log.d(service.tag, "endConnection");
            service.context.unbindService(service.serviceConnection);
            service.remoteService = null;
            service.serviceState = 0;
        }
    }

    /**
     * 查询是否支持subs
     * @return true 支持订阅
     */
    public boolean supportSubscription() {
        return BillingService.Holder.instance.isSubscriptionSupported();
    }

    /**
     * 该方法需要在客户端创建好后，需要进行业务处理时候调用
     * @param listener 连接状态回调
     */
    public void startConnection(BillingClientStateListener listener) {
        BillingService service = BillingService.Holder.instance;
        Log.d(service.tag, "startConnection");
        // The listener is stored even when already connected, so later connection-state changes
        // reach the newest listener.
        service.stateListener = listener;
        if (service.isServiceReady()) {
            // An already ready service is not rebound; the connected notice is posted to the main
            // thread instead.
            service.mainHandler.post(new com.adjust.sdk.BillingConnectedTask(1, service, listener));
            return;
        }
        // The session id is reset before each fresh bind, so the new connection does not carry
        // over the previous session's id.
        SessionStore.Holder.instance.sessionId = "";
        service.bindBillingService();
    }

    /**
     * 消耗单次购买，并获取token
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        BillingService service = BillingService.Holder.instance;
        if (!service.isServiceReady()) {
            // When not ready, the listener gets -1 immediately and an empty string in place of a
            // token.
            listener.onConsumeResponse(service.buildResult(-1, "Service is unavailable, connect to service first"), "");
            return;
        }
        String tag = service.tag;
        Log.d(tag, "consumePurchase = ");
        if (service.h5Mode) {
            Context context = service.context;
            // The callback keeps the purchase token so it can hand it back to the listener
            // together with the result.
            H5ConsumeCallback callback = new H5ConsumeCallback(service, listener, purchaseToken);
            Log.d("a", "consumePurchaseH5");
            H5Bridge.handler.post(new H5ConsumeTask(context, purchaseToken, callback, 1));
            return;
        }
        try {
            service.trackEvent(11);
            // The purchase token is passed to both the remote call and its callback, so the
            // listener hears which purchase was consumed.
            service.remoteService.consumePurchase(purchaseToken, new ConsumeCallback(service, listener, purchaseToken));
        } catch (Exception e) {
            Log.d(tag, AppUpdateSingleton.newBuilder("consumePurchase exception :").append(e.getMessage()).toString());
        }
    }

    /**
     * 确认单次购买
     */
    public void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener) {
        BillingService service = BillingService.Holder.instance;
        // Same readiness guard as consumeAsync, except that the acknowledge listener takes only
        // the result.
        if (!service.isServiceReady()) {
            listener.onAcknowledgePurchaseResponse(service.buildResult(-1, "Service is unavailable, connect to service first"));
            return;
        }
        String tag = service.tag;
        Log.d(tag, "acknowledgePurchase = ");
        if (service.h5Mode) {
            Context context = service.context;
            H5AcknowledgeCallback callback = new H5AcknowledgeCallback(service, listener);
            Log.d("a", "acknowledgePurchaseH5");
            H5Bridge.handler.post(new H5AcknowledgeTask(context, purchaseToken, callback, 5));
            return;
        }
        try {
            service.trackEvent(10);
            service.remoteService.acknowledgePurchase(purchaseToken, new AcknowledgeCallback(service, listener));
        } catch (Exception e) {
            Log.d(tag, AppUpdateSingleton.newBuilder("acknowledgePurchase exception :").append(e.getMessage()).toString());
        }
    }

    @Deprecated
    public void enableFloatView(Activity activity) {
        BillingService.Holder.instance.enableFloatView(activity);
    }

    @Deprecated
    public void dismissFloatView() {
        BillingService service = BillingService.Holder.instance;
        // Dismissal is attempted only on plugin version 113 or higher and only when a float view
        // has been recorded on the service.
        if (service.pluginVersionCode >= 113 && service.floatView != null) {
            FloatViewManager.Holder.instance.dismiss();
        }
    }

    /**
     * 用于跳转到该产品的解绑页面
     * @param activity 依赖页面
     * @param requestCode startActivityForResult 的请求码
     * @param purchaseToken 该页面展示的订阅 token
     */
    public void linkedSubsDetail (Activity activity, int requestCode, String purchaseToken, String reserve_data) {
        BillingService service = BillingService.Holder.instance;
        boolean tokenEmpty = CommonUtils.isEmpty(purchaseToken);
        String tag = service.tag;
        // An empty token ends the call with only a log line: no activity starts, so no result
        // arrives for requestCode.
        if (tokenEmpty) {
            Log.d(tag, "purchaseToken is empty");
            return;
        }
        // initPluginInfo runs before the resolve check, whose failure message reports
        // service.pluginVersionCode.
        service.initPluginInfo();
        Intent intent = CommonUtils.createIntent("com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL",
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_DETAIL_DISCOVER");
        // When no installed activity handles this intent, the method logs and returns without
        // starting anything.
        if (!CommonUtils.canResolve(activity, intent)) {
            Log.d(tag,
                    AppUpdateSingleton.newBuilder("Current client doesn't support subscriptions.PluginVersionCode = ")
                            .append(service.pluginVersionCode).toString());
            return;
        }
        // The "flag" extra tells the target screen that the request came from the billing client;
        // the bundle carries the caller's package name, the token and reserve_data.
        intent.putExtra("flag", "billingClient");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        bundle.putString("purchaseToken", purchaseToken);
        bundle.putString("reserve_data", reserve_data);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 跳转到该产品的解绑列表
     * @param activity 依赖页面
     */
    public void linkedSubsList (Activity activity, int requestCode, String reserve_data) {
        BillingService service = BillingService.Holder.instance;
        // Unlike linkedSubsDetail, this needs no token, so no input is checked before building the
        // intent.
        service.initPluginInfo();
        Intent intent = CommonUtils.createIntent("com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST",
                "com.xiaomi.global.payment.MI_SUBSCRIPTION_LIST_DISCOVER");
        // If the list screen cannot be resolved, the caller is told nothing beyond a log line and
        // gets no activity result.
        if (!CommonUtils.canResolve(activity, intent)) {
            String message = AppUpdateSingleton.newBuilder("Current client doesn't support subscriptions.PluginVersionCode = ")
                    .append(service.pluginVersionCode).toString();
            Log.d(service.tag, message);
            return;
        }
        intent.putExtra("flag", "billingClient");
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        bundle.putString("reserve_data", reserve_data);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public void setScreenOrientation(@OrientationType int orientation) { }
}
