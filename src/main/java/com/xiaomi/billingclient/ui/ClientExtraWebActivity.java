/*
 * Shows a web page given by the intent's "url" extra, with a tinted background and a visible
 * header bar, and keeps the intent's "type" extra to decide how leaving behaves. The back key
 * first walks back through the page history, and when no history is left it calls goBack. For
 * types "1" and "3", goBack shows a dialog that offers to cancel the payment or continue. Any
 * other type, including a missing one, finishes the screen at once.
 */
package com.xiaomi.billingclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvinia.launcher.R;
import com.xiaomi.billingclient.web.SdkWebView;

import e50.BackClickListener;
import e50.CancelClickListener;

import f50.SettingAnnotation;

import u40.ContinueListener;
import u40.PayCancelListener;

public class ClientExtraWebActivity extends Activity {

    public LinearLayout iapViewLayout;
    public ImageView barBack;
    public SdkWebView webView;
    public View webViewHead;
    /**
     * Kept from the intent so goBack can choose between asking for confirmation and finishing; it
     * is null when the extra is absent.
     */
    public String type;
    public final String tag = "ClientExtraWebActivity";
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(this.tag, "onCreate");
        SettingAnnotation.init(this);
        setContentView(R.layout.iap_activity_webview);
        this.iapViewLayout = findViewById(R.id.iap_view_layout);
        this.webViewHead = findViewById(R.id.web_view_head);
        this.barBack = findViewById(R.id.bar_back);
        this.webView = findViewById(R.id.web_view);
        this.iapViewLayout.setBackgroundColor(getResources().getColor(R.color.color_bg));
        this.webViewHead.setVisibility(View.VISIBLE);
        this.barBack.setOnClickListener(new BackClickListener(this));
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("url");
        this.type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
        }
        this.webView.loadUrl(stringExtra);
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
        // With no page history left, the type-dependent exit in goBack runs instead of a plain
        // finish.
        goBack();
        return false;
    }

    public final void goBack() {
        Log.d(this.tag, "goBack");
        // Types "1" and "3" ask the user to confirm before leaving
        if (TextUtils.equals(this.type, "1") || TextUtils.equals(this.type, "3")) {
            String string = getResources().getString(R.string.iap_retain_message);
            String string2 = getResources().getString(R.string.iap_pay_cancel);
            String string3 = getResources().getString(R.string.iap_pay_continue);
            PayCancelListener payCancelListener = new PayCancelListener(this);
            ContinueListener continueListener = new ContinueListener();
            // The dialog's message and both button labels come from string resources. Each button
            // is paired with its own listener: cancel with the one built on this activity, and
            // continue with the one built without arguments.
            CancelClickListener.DialogConfig dialogConfig = new CancelClickListener.DialogConfig();
            dialogConfig.message = string;
            dialogConfig.cancelText = string2;
            dialogConfig.cancelListener = payCancelListener;
            dialogConfig.continueText = string3;
            dialogConfig.continueListener = continueListener;
            CancelClickListener cancelClickListener = new CancelClickListener(this);
            cancelClickListener.config = dialogConfig;
            cancelClickListener.show();
            // Returning here keeps the screen open while the dialog is shown, so the finish below
            // runs only for the other types.
            return;
        }
        finish();
    }
}
