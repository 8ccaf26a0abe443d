/*
 * Event-driven promo code banner. The constructor only registers with the screen registry, the
 * pause dispatcher and the event bus; nothing is inflated until a show message arrives on the
 * halloweenPromoCode namespace carrying the code. show stores the code and builds the view, whose
 * buttons copy the code to the clipboard, open the project site in a browser, or close the banner.
 * close, the close button and onDestroy share one teardown, and onPause hides or reveals the
 * banner to follow the HUD state.
 */
package com.telvinia.cr.events.halloween.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import pause.PauseDispatcher;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import uiutils.HudState;
import ui.ViewUtils;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screen.Pausable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "halloweenPromoCode")
public class GrandHalloweenPromoCodeBanner implements Screen, Closeable, Pausable {
    private ViewBinder binding;
    private View rootView;

    /**
     * Set by show before init reads it; the copy button reuses this same value later.
     */
    private String promoCode;

    @BindView(R.id.halloween_promo_code)
    private AppCompatTextView promoCodeView;

    public GrandHalloweenPromoCodeBanner() {
        ScreenRegistry.instance.register(this);
        PauseDispatcher.getInstance().register(this);
        EventBus.instance().register(this);
    }

    /**
     * A second message before the banner is closed replaces rootView and binding with those of the
     * newly inflated view.
     */
    @Subscribe
    public void show(String promoCode) {
        this.promoCode = promoCode;

        init(ViewUtils.inflate(getLayoutId()));
    }

    private void showTestPromo() {
        show("TEST");
    }

    @ClickHandler(cooldown = 1000, value = R.id.promo_close_btn)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(cooldown = 1000, value = R.id.halloween_promo_copy_btn)
    private void onCopyBtnClick(View view) {
        // The clipboard service is fetched from the current activity at click time rather than
        // cached, and a short toast then confirms the copy.
        var clipboard = (ClipboardManager) NvUtil.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        var clip = ClipData.newPlainText("promo_code_data", promoCode);
        clipboard.setPrimaryClip(clip);
        var activity = NvUtil.getInstance().getActivity();
        ToastHelper.makeText(activity, activity.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    @ClickHandler(cooldown = 1000, value = R.id.banner_open_site_btn)
    private void onSiteBtnClick(View view) {
        var browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://project-site.example/"));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_promo_code_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        // Unlike the other screens here, this binder comes from FragmentBinder; bind fills
        // promoCodeView and wires the click handlers, so the setText below depends on it.
        binding = FragmentBinder.create(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        promoCodeView.setText(promoCode);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public void onPause() {
        // A pause can arrive before any show message, when no view exists yet.
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }

}
