/*
 * A web view that, when constructed, installs a SchemeWebViewClient. The client is given "http"
 * and "https" as its allowed schemes, along with the creating context.
 */
package com.xiaomi.billingclient.web;

import android.content.Context;
import android.util.AttributeSet;

import g50.BaseWebView;
import g50.SchemeWebViewClient;

import java.util.Arrays;

public class SdkWebView extends BaseWebView {

    public SdkWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        SchemeWebViewClient schemeWebViewClient = new SchemeWebViewClient();
        schemeWebViewClient.allowedSchemes = Arrays.asList("http", "https");
        schemeWebViewClient.context = context;
        setViewClient(schemeWebViewClient);
    }
}
