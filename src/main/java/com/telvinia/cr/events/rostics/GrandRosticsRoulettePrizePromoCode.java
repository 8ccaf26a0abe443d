/*
 * Shows a modal card with a won promo code and lets the player copy it to the clipboard. open
 * stores the code and inflates only if the screen is not already shown; init binds the views,
 * writes the code into the text view and attaches the root. The copy button reads the stored
 * field, not the text view, puts it on the system clipboard as plain text and shows a short toast.
 * The take button closes the card by unbinding and detaching.
 */
package com.telvinia.cr.events.rostics;

import toast.ToastHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import strings.StringResources;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandRosticsRoulettePrizePromoCode implements Screen, Closeable {

    private static GrandRosticsRoulettePrizePromoCode instance;

    @BindView(R.id.text_view_promo_code)
    private AppCompatTextView textPromoCode;

    private View rootView;

    /**
     * Empty until the first open; both init and the copy button read it.
     */
    private String promoCode = "";

    private boolean isShow = false;

    private ViewBinder binding;

    public GrandRosticsRoulettePrizePromoCode() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandRosticsRoulettePrizePromoCode getInstance() {
        if (instance == null) {
            instance = new GrandRosticsRoulettePrizePromoCode();
        }
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_roulette_prize_promo_code;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;
        // Consuming every touch keeps taps from passing through to screens underneath.
        rootView.setOnTouchListener(GrandRosticsRoulettePrizePromoCode::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        textPromoCode.setText(promoCode);
        ViewUtils.attach(this.rootView);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void open(String promoCode) {
        this.promoCode = promoCode;
        // When already shown, only the field changes, so copy uses the new code even though the
        // text view keeps the earlier one.
        if (isShow) return;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_copy, cooldown = 1000)
    private void onBtnCopy(View v) {
        ClipboardManager clipboard = (ClipboardManager) NvUtil.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description; the pasted content is promoCode.
        ClipData clip = ClipData.newPlainText("label", promoCode);
        clipboard.setPrimaryClip(clip);
        // The toast is shown after the clip is set, using the same message string as the promo
        // code list.
        ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.vk_promo_code_was_copied), Toast.LENGTH_SHORT).show();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_take)
    private void onBtnTake(View v) {
        close();
    }
}
