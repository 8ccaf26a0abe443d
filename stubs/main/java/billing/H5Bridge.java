/*
 * Stand-in for the Xiaomi billing SDK's bridge to the web cashier's server (not reachable from
 * here): every query answers SERVICE_UNAVAILABLE with no items, on the bridge's handler.
 */
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class H5Bridge {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private H5Bridge() {
    }

    public static void querySkuDetailsH5(Context context, String skuType, List<String> skus, H5SkuDetailsCallback callback) {
        handler.post(() -> callback.onResult(2, "web cashier unavailable", Collections.<String>emptyList()));
    }

    public static void queryPurchasesH5(Context context, String skuType, H5PurchasesCallback callback) {
        handler.post(() -> callback.onResult(2, "web cashier unavailable", Collections.<String>emptyList()));
    }

    public static void consumeH5(Context context, String purchaseToken, H5ConsumeCallback callback) {
        callback.onResult(2, "web cashier unavailable", Collections.<String>emptyList());
    }

    public static void acknowledgeH5(Context context, String purchaseToken, H5AcknowledgeCallback callback) {
        callback.onResult(2, "web cashier unavailable", Collections.<String>emptyList());
    }
}
