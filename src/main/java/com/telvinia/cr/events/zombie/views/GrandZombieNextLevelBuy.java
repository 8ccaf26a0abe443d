/*
 * Shows a confirmation popup with a candy price and a buy button. The constructor registers the
 * screen with ScreenRegistry, stores the price and the buy callback, then inflates the layout and
 * runs init. init binds the annotated view and click handlers, writes the formatted price, and
 * attaches the root view. Buying closes the popup and then runs the callback. Both close targets
 * only close it. close delegates to onDestroy, which unbinds and detaches.
 */
package com.telvinia.cr.events.zombie.views;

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

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

public class GrandZombieNextLevelBuy implements Screen, Closeable {

    private final int price;
    private final Runnable onBuy;

    public GrandZombieNextLevelBuy(int price, Runnable onBuy) {
        // Registration happens before the view exists, so getView returns null until init below
        // assigns rootView.
        ScreenRegistry.instance.register(this);

        this.price = price;
        this.onBuy = onBuy;

        // price and onBuy must be assigned before this call, because init reads price to fill the
        // label.
        init(ViewUtils.inflate(getLayoutId()));
    }

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.candies_price_text)
    private AppCompatTextView candiesPriceView;

    // Consumes every touch so it doesn't reach the views underneath.
    private static boolean handleTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.gate, anim = R.anim.scale_down_up, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // Closing first means the popup is unbound and detached before onBuy runs, even if the
        // callback throws.
        close();
        onBuy.run();
    }

    @ClickHandler(value = {R.id.next_level_close_btn, R.id.next_level_close_bg}, anim = R.anim.scale_down_up, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_next_level_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(3));

        ViewBinder binding = new ViewBinder();
        // Binding fills candiesPriceView and wires the ClickHandler methods, so it must come
        // before setText, which would otherwise use a null field.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The label is set only once, since price is final.
        candiesPriceView.setText(NumberFormatter.format(price));

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding stays null if bind threw during init; detach still runs either way.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    /**
     * Always returns true, so every touch is reported as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return handleTouch(view, event);
    }
}
