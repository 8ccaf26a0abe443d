/*
 * Second-step confirmation before paying a price, shown as soon as it is constructed. The
 * constructor stores the price and the callback, then calls init. Init binds the views, writes the
 * same formatted price into two text views and attaches the root. Only the GC button runs the
 * callback, and it closes the popup first; close and cancel just dismiss it.
 */
package com.telvinia.cr.events.halloween_new;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandHalloweenSkipConfirmation implements Screen, Closeable {

    @BindView(R.id.gc_price_text) private AppCompatTextView priceView;
    @BindView(R.id.gc_price_text_0) private AppCompatTextView price2View;

    private final int price;
    private final Runnable onBuyPerGC;

    private View rootView;
    private ViewBinder binding;

    // Swallows every touch so it doesn't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return alwaysConsume(v, e);
    }

    private static boolean alwaysConsume(View v, MotionEvent e) {
        return true;
    }

    public GrandHalloweenSkipConfirmation(int price, Runnable onBuyPerGC) {
        ScreenRegistry.instance.register(this);
        // The fields must be set before init runs, because init formats price into both texts.
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_gc, anim = 2130771986, cooldown = 1000)
    private void onGCBtnClick(View v) {
        // Closing comes first, so the callback runs with this popup already unbound and detached.
        // A null callback only closes.
        close();
        if (onBuyPerGC != null) {
            onBuyPerGC.run();
        }
    }

    @ClickHandler(value = R.id.btn_close, anim = 2130771986, cooldown = 1000)
    private void onCloseClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.btn_cancel, anim = 2130771986, cooldown = 1000)
    private void onCancelClick(View v) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_skip_confirmation;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, e) -> consumeTouch(v, e));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        priceView.setText(NumberFormatter.format(price));
        // Both views get the same value, formatted separately for each.
        price2View.setText(NumberFormatter.format(price));
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
