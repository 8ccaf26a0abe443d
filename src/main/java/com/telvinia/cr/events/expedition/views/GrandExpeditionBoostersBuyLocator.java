/*
 * Shows a locator purchase confirmation that offers two options: paying a GC price or watching an
 * ad. The constructor stores the price and both callbacks, inflates the layout, and init sets the
 * formatted price, makes the ad button visible and shows the dialog. Each action button closes the
 * dialog and then runs its own callback; the close button runs neither. Closing unbinds the views
 * and removes the root view.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import binder.ViewBinder;

public class GrandExpeditionBoostersBuyLocator implements Screen, Closeable {

    @BindView(R.id.gc_price_text)
    private AppCompatTextView gcPriceView;

    @BindView(R.id.ny_watch_ad)
    private View watchAdBtn;

    /**
     * The price is used only for display. Deciding what a purchase costs is left to onBuy.
     */
    private final int locatorPrice;
    private final Runnable onBuy;
    private final Runnable onWatchAd;

    private ViewBinder binding;
    private View rootView;

    public GrandExpeditionBoostersBuyLocator(int locatorPrice, Runnable onBuy, Runnable onWatchAd) {
        ScreenRegistry.instance.register(this);

        this.locatorPrice = locatorPrice;
        this.onBuy = onBuy;
        this.onWatchAd = onWatchAd;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {
            R.id.booster_buy_close
    }, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {
            R.id.booster_buy_btn
    }, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        close();
        onBuy.run();
    }

    @ClickHandler(value = {
            R.id.ny_watch_ad
    }, anim = 2130771986, cooldown = 1000)
    private void onWatchBtnClick(View view) {
        // The dialog closes before onWatchAd runs, matching the buy path, so only one of the two
        // callbacks can fire.
        close();
        onWatchAd.run();
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        // This always returns true, so touches stop at the dialog's root.
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_boosters_buy_locator_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // Swallow touches so they do not reach the views behind the dialog
        rootView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        gcPriceView.setText(NumberFormatter.format(locatorPrice));
        // The ad button is made visible unconditionally, whatever the layout's default state.
        watchAdBtn.setVisibility(View.VISIBLE);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }
}
