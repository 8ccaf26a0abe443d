/*
 * Shows a confirmation modal with an open-now price and runs the caller's callback only when the
 * player confirms. The constructor registers the screen, stores the price and callback and then
 * inflates and initialises the layout, which binds and fills the price text. Confirming, declining
 * or closing all end in close, which unbinds and hides the view.
 */
package com.telvinia.cr.events.summer_prizes.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandSummerPrizesOpenNow implements Screen, Closeable {
    private final int openNowPrice;
    @BindView(R.id.sp_open_now_price)
    private AppCompatTextView openNowPriceView;
    private final Runnable callback;
    private View rootView;
    private ViewBinder binding;

    public GrandSummerPrizesOpenNow(int price, Runnable callback) {
        ScreenRegistry.INSTANCE.register(this);
        this.openNowPrice = price;
        this.callback = callback;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.sp_open_now, R.id.sp_open_now_cancel}, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // Of the two bound ids only sp_open_now runs the callback, and it runs before the screen
        // closes; the other button just dismisses.
        if (view.getId() == R.id.sp_open_now) {
            callback.run();
        }
        close();
    }

    @ClickHandler(value = R.id.sp_modal_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_prizes_open_now;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't pass through the overlay.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // The price is formatted only once here, so the shown value stays fixed for the life of
        // this screen.
        openNowPriceView.setText(NumberFormatter.format(openNowPrice));
        ViewUtils.show(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }
}
