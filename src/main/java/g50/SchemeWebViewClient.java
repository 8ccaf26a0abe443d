package g50;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.List;

/**
 * Keeps links of the allowed schemes (http, https) in the page; any other link (a bank's or a
 * wallet's app) is handed to the app that opens it.
 */
public class SchemeWebViewClient extends WebViewClient {
    public List<String> allowedSchemes = Collections.emptyList();
    public Context context;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (uri.getScheme() == null || allowedSchemes.contains(uri.getScheme())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no app for the link: the page stays as it is
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BaseWebView && ((BaseWebView) view).loadListener != null) {
            ((BaseWebView) view).loadListener.onPageLoaded(view, url);
        }
    }
}
