/*
 * Hosts a web page in a full-screen WebView and lets that page close the screen. The constructor
 * only registers the screen and the /pb chat command; the view is built when showBattle calls
 * initView, which inflates the layout and runs init. init binds the views, enables JavaScript,
 * installs PixelBattleWebViewClient and exposes this object to the page as grandPixelBattle. The
 * client fetches GET requests to the page's own HTTPS host itself and adds the session token as a
 * bearer header.
 */
package com.telvinia.cr.events;

import touch.ConsumeTouchListener;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import toast.ToastHelper;

import com.telvinia.cr.drom.fragments.PixelBattleHandler;
import com.telvinia.cr.hud.GrandChat;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandPixelBattle implements Screen, Closeable {
    /**
     * Its host is the only host whose requests isPageHost accepts for interception.
     */
    private static final String PAGE_URL = "https://game.example/pixelbattle";
    private ViewBinder binding;
    private View rootView;
    @BindView(R.id.pb_web_view)
    private WebView webView;

    public GrandPixelBattle() {
        ScreenRegistry.instance.register(this);
        // Only registration happens here; no layout is inflated until showBattle runs.
        GrandChat.commands.register(new PixelBattleHandler(this, 8), "/pb");
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pixel_battle;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(6));
        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = b;
        // JavaScript is needed for the page and for the grandPixelBattle bridge added below. Media
        // may start without a tap, and wide viewport plus overview mode fit the page to the view
        // width.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setWebViewClient(new PixelBattleWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());
        // Scripts in the page can call only methods marked @JavascriptInterface, which here is
        // close.
        this.webView.addJavascriptInterface(this, "grandPixelBattle");
        this.webView.loadUrl(PAGE_URL);
        ViewUtils.attach(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    // Swallows touches so they do not reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @JavascriptInterface
    @Override
    public void close() {
        // The page calls this on the WebView's bridge thread; views may only change on the UI thread.
        NvUtil.getInstance().getActivity().runOnUiThread(this::onDestroy);
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }

        ViewUtils.detach(this.rootView);
    }

    public static final class PixelBattleWebViewClient extends WebViewClient {
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Runs for any failed resource load, not just the main page, so one page can raise
            // several toasts.
            ToastHelper.makeText(R.string.open_page_error, GrandMobileApp.getInstance()).show();
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // Returning null lets the WebView load the request itself. Only GET requests to the
            // page host are fetched here.
            if (!isPageHost(request.getUrl()) || !"GET".equalsIgnoreCase(request.getMethod())) {
                return null;
            }
            try {
                // Only the Authorization header is set on this connection. The content type and
                // encoding come from the response, and an IOException falls back to the WebView's
                // own loading.
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl().toString()).openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + SessionManager.getInstance().sessionToken);
                return new WebResourceResponse(connection.getContentType(), connection.getContentEncoding(), connection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        private static boolean isPageHost(Uri url) {
            // Matches only on scheme and host, ignoring case. An https URL on the page host passes
            // with any path, while http or any other host fails.
            if (url == null || !"https".equalsIgnoreCase(url.getScheme())) {
                return false;
            }
            String host = url.getHost();
            String pageHost = Uri.parse(PAGE_URL).getHost();
            return host != null && pageHost != null && host.equalsIgnoreCase(pageHost);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Every navigation loads inside this same WebView rather than in another app.
            webView.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    // Entry point for the "/pb" chat command handler.
    public static void showBattle(GrandPixelBattle battle) {
        battle.initView();
    }

    private void initView() {
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

}
