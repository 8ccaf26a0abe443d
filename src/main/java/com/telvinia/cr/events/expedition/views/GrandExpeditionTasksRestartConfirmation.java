/*
 * Shows a confirmation dialog with a price and runs a caller-supplied callback if the player
 * confirms with the GC button. The constructor stores the price and callback and then inflates and
 * initialises the view at once, so creating the object is what shows it. init binds the annotated
 * views, writes the formatted price and attaches the root. Every button closes the dialog through
 * onDestroy.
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

public class GrandExpeditionTasksRestartConfirmation implements Screen, Closeable {
    private final int price;
    private final Runnable onBuyPerGC;
    /**
     * Filled in by ViewBinder.bind during init, so it can only be written after that call.
     */
    @BindView(R.id.gc_price_text)
    private AppCompatTextView priceView;
    private ViewBinder binding;
    private View rootView;

    public GrandExpeditionTasksRestartConfirmation(int price, Runnable onBuyPerGC) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;
        // init reads price, so the fields must be assigned before this call.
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
     * Both listed view ids share this handler, so either one closes the dialog.
     */
    @ClickHandler(value = {R.id.expedition_skip_close, R.id.skip_ad_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.skip_gc_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onGCBtnClick(View view) {
        // The dialog is unbound and detached before the callback runs; a null callback leaves the
        // button as a plain close.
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
        return R.layout.grand_expedition_tasks_restart_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandExpeditionTasksRestartConfirmation::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        this.priceView.setText(NumberFormatter.format(this.price));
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
