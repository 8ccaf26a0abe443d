/*
 * Hosts a web payment page in an SdkWebView and links it to native events. onCreate attaches a
 * load listener that carries the intent's payInfo, then loads the page. The back key either steps
 * back through web history or asks the page to cancel. Results from a request-100 child activity
 * are pushed into the page through javascript: URLs. If the activity is destroyed while normalExit
 * is still false, it reports result code 9 through PaymentActivityHelper.
 */
package com.xiaomi.billingclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.telvinia.launcher.R;
import com.xiaomi.billingclient.web.SdkWebView;

import org.json.JSONObject;

import r60.JsCallbackTask;
import r60.PayInfoLoadListener;

import s60.PaymentActivityHelper;

public class ClientPaymentWebActivity extends Activity {

    public static final int DEFAULT_STATE = 0;

    public final String tag = "ClientPaymentWebActivity";

    public SdkWebView webView;
    /**
     * Read only in onDestroy. While it is false, destroying the activity reports result code 9, so
     * any code that ends the flow normally must set it first.
     */
    public boolean normalExit;

    /**
     * When false, handleUserCancel does nothing, and a back press with no web history is swallowed
     * with no effect.
     */
    public boolean cancelable = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate");
        PaymentActivityHelper.setup(this);
        setContentView(R.layout.iap_activity_webview);
        webView = findViewById(R.id.web_view);
        String payInfo = getIntent().getStringExtra("payInfo");
        if (!TextUtils.isEmpty(payInfo)) {
            // The listener is attached before loadUrl so it is in place when the page loads. It is
            // skipped when payInfo is null or empty.
            webView.setWebViewLoadListener(new PayInfoLoadListener(this, payInfo));
        }
        webView.loadUrl("https://iap.miglobalpay.com");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                handleUserCancel();
            }
            // Returning false without calling super keeps the default back handling from finishing
            // the activity, so the page decides when to close.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void handleUserCancel() {
        Log.d(tag, "userCancel-cancelable = " + cancelable);
        if (cancelable) {
            // Posted to the web view's message queue rather than run right away.
            webView.post(new JsCallbackTask(this, "3", ""));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 200) {
                String bindInfo = data.getStringExtra("bindInfo");
                if (!TextUtils.isEmpty(bindInfo)) {
                    // JSONObject.quote wraps and escapes the value, so a"b becomes "a\"b" and
                    // cannot break out of the JavaScript string literal.
                    webView.loadUrl("javascript:window.sendBindInfo(" + JSONObject.quote(bindInfo) + ")");
                }
            } else if (resultCode == 300) {
                String type = data.getStringExtra("type");
                Log.d(tag, "type == " + type);
                // String.valueOf turns a missing extra into the text null, so the page always
                // receives a quoted string.
                webView.loadUrl("javascript:window.backPaymentPage(" + JSONObject.quote(String.valueOf(type)) + ")");
            }
        }
    }

    @Override
    public final void onDestroy() {
        Log.d(tag, "onDestroy.h5.mNormalExit == " + normalExit);
        if (!normalExit) {
            PaymentActivityHelper.closeWithResult(this, 9);
        }
        super.onDestroy();
    }
}
