/*
 * Shows a web page whose address comes from the launching intent's "extra_url" extra, inside a web
 * view with a visible header bar whose back button closes the screen. The back key first steps
 * back through the page history and finishes the screen only once no history is left. Destroying
 * the screen marks the shared floating manager inactive and stops it.
 */
package com.xiaomi.billingclient.floating;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.telvinia.launcher.R;
import com.xiaomi.billingclient.web.SdkWebView;

import f50.SettingAnnotation;

import t5.FinishClickListener;

import y40.FloatingManager;

public class WebActivity extends Activity {

    public SdkWebView webView;
    public View webViewHead;
    public ImageView barBack;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SettingAnnotation.init(this);
        setContentView(R.layout.iap_activity_webview);
        this.webView = findViewById(R.id.web_view);
        this.webViewHead = findViewById(R.id.web_view_head);
        this.barBack = findViewById(R.id.bar_back);
        this.webViewHead.setVisibility(View.VISIBLE);
        this.barBack.setOnClickListener(new FinishClickListener(this));
        // A missing or empty address leaves the web view blank instead of loading anything.
        String stringExtra = getIntent().getStringExtra("extra_url");
        if (!TextUtils.isEmpty(stringExtra)) {
            this.webView.loadUrl(stringExtra);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared instance is read from the holder's static field, so clearing the flag here
        // applies wherever that instance is used.
        FloatingManager manager = FloatingManager.Holder.instance;
        manager.isActive = false;
        manager.stop();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is the back key: navigate back in the page history first
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return false;
        }
        finish();
        return false;
    }
}
