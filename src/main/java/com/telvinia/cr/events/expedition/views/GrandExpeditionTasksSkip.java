/*
 * Offers two ways past a task, each wired to a caller-supplied callback: paying the displayed
 * price with the GC button or watching an ad. It also has a plain close button. The constructor
 * inflates and initialises the view at once. init binds the annotated views, writes the formatted
 * price, makes the ad button visible and attaches the root, and onDestroy unbinds and detaches it.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.MotionEvent;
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

public class GrandExpeditionTasksSkip implements Screen, Closeable {
    private final int price;
    private final Runnable onBuyPerGC;
    private final Runnable onWatchAd;
    @BindView(R.id.gc_price_text)
    private AppCompatTextView priceView;
    /**
     * Resolved by the binder; null until bind runs in init.
     */
    @BindView(R.id.ny_watch_ad)
    private View adBtnView;
    private ViewBinder binding;
    private View rootView;

    public GrandExpeditionTasksSkip(int price, Runnable onBuyPerGC, Runnable onWatchAd) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;
        this.onWatchAd = onWatchAd;
        // init reads price, so it must be assigned before this call.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = {R.id.skip_ad_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onAdBtnClick(View view) {
        close();
        // Like the GC handler, this closes first and then runs onWatchAd if it is not null, so the
        // dialog is gone before the ad callback starts.
        Runnable runnable = this.onWatchAd;
        if (runnable != null) {
            runnable.run();
        }
    }

    @ClickHandler(value = {R.id.expedition_skip_close}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.skip_gc_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onGCBtnClick(View view) {
        close();
        Runnable runnable = this.onBuyPerGC;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_tasks_skip_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandExpeditionTasksSkip::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // The price is passed through NumberFormatter and shown in the GC price text.
        this.priceView.setText(NumberFormatter.format(this.price));
        // The ad button is made visible on every init, whatever visibility the layout gives it.
        this.adBtnView.setVisibility(View.VISIBLE);
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = this.binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.detach(this.rootView);
    }
}
