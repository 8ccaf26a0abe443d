/*
 * Confirmation popup that shows a price and runs a callback supplied by the caller when the user
 * agrees to buy the next level. The constructor registers the screen and stores the price and
 * callback, then inflates the layout and calls init. Both fields must be set before init reads
 * them. Confirming runs the callback and then closes the popup; either close control only closes
 * it. close hands off to onDestroy, which unbinds the views and removes the root view.
 */
package com.telvinia.cr.events.anniversary.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandAnniversaryBuyNextLevel implements Screen, Closeable {
    @BindView(R.id.price_text)
    private AppCompatTextView priceTextView;
    private ViewBinder binding;
    private View rootView;
    private final int price;
    private final Runnable successCallback;

    public GrandAnniversaryBuyNextLevel(int price, Runnable successCallback) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.successCallback = successCallback;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.buy_other_view, cooldown = 1000, anim = 2130771986)
    private void onBuyBtnClick(View view) {
        // The callback runs before close, so it executes while the popup is still attached.
        successCallback.run();
        close();
    }

    @ClickHandler(value = {R.id.close_btn, R.id.close_other_view}, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_next_level_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        // The price is formatted by NumberFormatter, so its grouping comes from that formatter,
        // not from this class.
        priceTextView.setText(NumberFormatter.format(price));
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run safely even if init stopped before the binder was
        // stored.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }

    /**
     * Always reports the touch as handled, because handleTouch returns true without looking at the
     * view or the event.
     */
    public static boolean consumeTouch(View v, final MotionEvent event) {
        return handleTouch(v, event);
    }

    // Swallows every touch so it doesn't reach the views underneath
    private static boolean handleTouch(View v, final MotionEvent event) {
        return true;
    }
}
