package com.telvinia.cr.events.halloween.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import ba0.Bus;

import com.telvinia.cr.drom.fragments.BindingFactory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import fv.ScreenState;
import fv.ViewUtils;

import g60.Toasts;

import jv.EventBus;
import jv.Namespace;
import jv.RpcHandler;

import ut.Hub;

import vt.Closable;
import vt.Pausable;
import vt.Screen;

import vv.ScreenBinding;

import wv.OnClick;

import xv.BindView;

/**
 * Handlers in this class receive RPCs under the "halloweenPromoCode" namespace, which is why the
 * constructor registers it with the buses.
 */
@Namespace(namespace = "halloweenPromoCode")
public class GrandHalloweenPromoCodeBanner implements Screen, Closable, Pausable {
    private ScreenBinding binding;
    private View rootView;

    private String promoCode;

    @BindView(R.id.halloween_promo_code)
    private AppCompatTextView promoCodeView;

    public GrandHalloweenPromoCodeBanner() {
        Hub.instance.register(this);
        Bus.instance().register(this);
        EventBus.instance().register(this);
    }

    /**
     * Stores the code first because init writes it into the text view. Each call inflates a new
     * view.
     */
    @RpcHandler
    public void show(String promoCode) {
        this.promoCode = promoCode;

        init(ViewUtils.inflate(getLayoutId()));
    }

    private void showTestPromo() {
        show("TEST");
    }

    @OnClick(cooldown = 1000, value = R.id.promo_close_btn)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @OnClick(cooldown = 1000, value = R.id.halloween_promo_copy_btn)
    private void onCopyBtnClick(View view) {
        // Copies the code from the most recent show call.
        var clipboard = (ClipboardManager) NvUtil.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        var clip = ClipData.newPlainText("promo_code_data", promoCode);
        clipboard.setPrimaryClip(clip);
        var activity = NvUtil.getInstance().getActivity();
        Toasts.makeToast(activity, activity.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    @OnClick(cooldown = 1000, value = R.id.banner_open_site_btn)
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

        binding = BindingFactory.create(rootView);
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
        // onPause can run before any show call, when no view exists yet.
        if (rootView == null) {
            return;
        }

        // Visibility follows the shared ScreenState.hidden flag rather than a value held by this
        // banner.
        rootView.setVisibility(ScreenState.hidden ? View.GONE : View.VISIBLE);
    }

}
