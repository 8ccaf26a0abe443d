/*
 * Confirms buying the next tasks level for a given candy price. The cancel buttons close the
 * dialog, and the buy button closes it and then runs onBuy. The constructor registers the screen,
 * stores price and onBuy, and only then inflates and initialises, so the price is set when init
 * formats it.
 */
package com.telvinia.cr.events.pirates.views;

import formatting.NumberFormatter;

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

public class GrandPiratesTasksNextLevelBuy implements Screen, Closeable {
    @BindView(R.id.candies_price_text)
    private AppCompatTextView candiesPriceView;

    private final int price;
    private final Runnable onBuy;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesTasksNextLevelBuy(int price, Runnable onBuy) {
        ScreenRegistry.instance.register(this);

        this.price = price;
        this.onBuy = onBuy;

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_tasks_next_level_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Consuming every touch stops taps from passing through to screens underneath.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The price text comes from NumberFormatter rather than a plain conversion of the int.
        candiesPriceView.setText(NumberFormatter.format(price));

        ViewUtils.applyInsets(rootView);
    }

    /**
     * Both cancel ids share one handler and only close the dialog; onBuy is not run.
     */
    @ClickHandler(value = {R.id.candies_cancel_btn, R.id.cancel_btn}, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.candies_buy_btn, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onBuyBtnClick(View view) {
        close();
        // onBuy runs after teardown, once for each buy tap the click handler delivers.
        onBuy.run();
    }

    @Override
    public void onDestroy() {
        // The null check lets teardown skip unbinding when no binder was stored.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
