/*
 * Second-step confirmation before paying for a task skip. It shows the same price twice, has two
 * separate close handlers, and has a GC button that runs the caller-supplied callback. The
 * constructor stores the price and callback, then inflates and initialises at once. init binds the
 * annotated views, fills both price texts and attaches the root, and every handler ends in
 * onDestroy, which unbinds and detaches.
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

public class GrandExpeditionTasksSkipConfirmation implements Screen, Closeable {
    private final int price;
    private final Runnable onBuyPerGC;
    @BindView(R.id.gc_price_text)
    private AppCompatTextView priceView;
    /**
     * Second price text, bound from a different view id than priceView; init writes the same
     * formatted value into both.
     */
    @BindView(R.id.gc_price_text_0)
    private AppCompatTextView price2View;
    private ViewBinder binding;
    private View rootView;

    public GrandExpeditionTasksSkipConfirmation(int price, Runnable onBuyPerGC) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * This handler and onCloseClick do the same thing for different view ids.
     */
    @ClickHandler(value = {R.id.skip_ad_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.expedition_skip_close}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.skip_gc_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onGCBtnClick(View view) {
        // Closing comes first, so onBuyPerGC runs after the dialog is detached; with a null
        // callback the button only closes.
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
        return R.layout.grand_expedition_tasks_skip_second_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandExpeditionTasksSkipConfirmation::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        this.priceView.setText(NumberFormatter.format(this.price));
        // Both views get the same formatted price, so the value shown in the two places cannot
        // differ.
        this.price2View.setText(NumberFormatter.format(this.price));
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
