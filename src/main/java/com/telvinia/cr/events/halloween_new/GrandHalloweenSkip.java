/*
 * Choice popup that shows a price with a pay button and a watch-ad button, and appears as soon as
 * it is constructed. Both constructors store the price, the two callbacks and the isSkipAd flag
 * before calling init. Init binds the views, writes the formatted price and shows or hides the ad
 * button. Each action button closes the popup first and then runs its callback if one was given;
 * the close button only closes.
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

public class GrandHalloweenSkip implements Screen, Closeable {

    @BindView(R.id.gc_price_text) private AppCompatTextView priceView;
    @BindView(R.id.btn_watch_ad) private View adBtnView;

    /**
     * Every final field is assigned before init, which reads price and isSkipAd.
     */
    private final int price;
    private final Runnable onBuyPerGC;
    private final Runnable onWatchAd;
    private final boolean isSkipAd;

    private View rootView;
    private ViewBinder binding;

    // Swallows every touch so it doesn't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return alwaysConsume(v, e);
    }

    private static boolean alwaysConsume(View v, MotionEvent e) {
        return true;
    }

    public GrandHalloweenSkip(int price, Runnable onBuyPerGC, Runnable onWatchAd) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;
        this.onWatchAd = onWatchAd;
        // The three-argument form always leaves the watch-ad button visible.
        isSkipAd = false;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public GrandHalloweenSkip(int price, Runnable onBuyPerGC, Runnable onWatchAd, boolean isSkipAd) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;
        this.onWatchAd = onWatchAd;
        this.isSkipAd = isSkipAd;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_gc, anim = 2130771986, cooldown = 1000)
    private void onGCBtnClick(View v) {
        // Closes before running the callback, so the callback sees this popup already detached. A
        // null callback simply closes.
        close();
        if (onBuyPerGC != null) {
            onBuyPerGC.run();
        }
    }

    @ClickHandler(value = R.id.btn_watch_ad, anim = 2130771986, cooldown = 1000)
    private void onAdBtnClick(View v) {
        close();
        if (onWatchAd != null) {
            onWatchAd.run();
        }
    }

    @ClickHandler(value = R.id.btn_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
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
        return R.layout.grand_halloween_skip;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, e) -> consumeTouch(v, e));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        priceView.setText(NumberFormatter.format(price));
        // When isSkipAd is true the button is set to GONE, so it also gives up its layout space
        // instead of leaving a gap.
        adBtnView.setVisibility(isSkipAd ? View.GONE : View.VISIBLE);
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
