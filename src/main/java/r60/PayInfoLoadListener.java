package r60;

import android.webkit.WebView;

import com.xiaomi.billingclient.ui.ClientPaymentWebActivity;

import g50.BaseWebView;

import org.json.JSONObject;

/** Once the cashier page has loaded, it is given the purchase to pay (the payInfo). */
public final class PayInfoLoadListener implements BaseWebView.LoadListener {
    public final ClientPaymentWebActivity activity;
    public final String payInfo;

    public PayInfoLoadListener(ClientPaymentWebActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        view.loadUrl("javascript:window.setPayInfo(" + JSONObject.quote(payInfo) + ")");
    }
}
