package g50;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The billing client's web view: scripts and storage on; tells a listener when a page has loaded. */
public class BaseWebView extends WebView {
    /** Told when a page has finished loading. */
    public interface LoadListener {
        void onPageLoaded(WebView view, String url);
    }

    public LoadListener loadListener;

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setViewClient(WebViewClient client) {
        setWebViewClient(client);
    }

    public void setWebViewLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }
}
