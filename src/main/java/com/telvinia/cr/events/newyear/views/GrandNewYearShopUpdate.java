/*
 * Shows a confirmation screen that offers one upgrade for candies, for GC or for both, as soon as
 * it is constructed. The constructor stores the two prices and the two callbacks, then inflates
 * and initialises the layout. init binds the annotated views and shows or hides each price option
 * depending on whether its price is zero. A buy click runs its callback and then closes, and every
 * exit goes through close to onDestroy, which unbinds and releases the root view.
 */
package com.telvinia.cr.events.newyear.views;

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

public class GrandNewYearShopUpdate implements Screen, Closeable {

    private final int candiesPrice;
    private final int gcPrice;

    private View rootView;
    private ViewBinder binding;

    private final Runnable candiesSuccessCallback;
    private final Runnable gcSuccessCallback;

    @BindView(R.id.price_container)
    private View priceContainer;

    @BindView(R.id.update_per_gc_text)
    private AppCompatTextView perGcView;
    @BindView(R.id.ny_update_per_candies)
    private View perCandiesBtn;

    @BindView(R.id.candies_price_text)
    private AppCompatTextView candiesPriceView;
    @BindView(R.id.gc_price_text)
    private AppCompatTextView gcPriceView;

    public GrandNewYearShopUpdate(
            final int candiesPrice,
            final int gcPrice,
            final Runnable candiesSuccessCallback,
            final Runnable gcSuccessCallback) {
        // The screen is registered before the fields are set and before init runs, so the registry
        // holds the instance before its view exists.
        ScreenRegistry.INSTANCE.register(this);
        
        this.candiesPrice = candiesPrice;
        this.gcPrice = gcPrice;
        this.candiesSuccessCallback = candiesSuccessCallback;
        this.gcSuccessCallback = gcSuccessCallback;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_shop_update_confirmation;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(4));

        // The @BindView fields are null until bind runs, so every view access below must stay
        // after this call.
        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        candiesPriceView.setText(NumberFormatter.format(candiesPrice));
        gcPriceView.setText(NumberFormatter.format(gcPrice));
        // A zero price hides that option. With gcPrice 0 the price container is gone and the label
        // switches to update_prizes; with candiesPrice 0 the candies button is gone.
        priceContainer.setVisibility(gcPrice == 0 ? View.GONE : View.VISIBLE);
        perGcView.setText(gcPrice == 0 ? R.string.update_prizes : R.string.update_per_gc);
        perCandiesBtn.setVisibility(candiesPrice == 0 ? View.GONE : View.VISIBLE);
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
        ViewUtils.release(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.ny_update_per_candies, anim = 2130771986,
            cooldown = 1000)
    private void onBuyBtnClick(final View view) {
        // The callback runs before close, while the view is still bound and shown.
        candiesSuccessCallback.run();
        close();
    }

    @ClickHandler(value = R.id.ny_update_per_gc_btn, anim = 2130771986,
            cooldown = 1000)
    private void onBuyGcBtnClick(final View view) {
        gcSuccessCallback.run();
        close();
    }

    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn},
            anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(final View button) {
        close();
    }

    public static boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
