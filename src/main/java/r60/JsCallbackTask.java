package r60;

import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;

import org.json.JSONObject;

/** Tells the cashier page of an event of the app (type "3": the user wants to leave) and its data. */
public final class JsCallbackTask implements Runnable {
    public final ClientPaymentWebActivity activity;
    public final String type;
    public final String data;

    public JsCallbackTask(ClientPaymentWebActivity activity, String type, String data) {
        this.activity = activity;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:window.nativeCallback(" + JSONObject.quote(type) + ","
                + JSONObject.quote(data) + ")");
    }
}
