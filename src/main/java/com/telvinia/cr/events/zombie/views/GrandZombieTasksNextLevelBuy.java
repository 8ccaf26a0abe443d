/*
 * Shows a confirmation dialog for a single price. The constructor registers the screen, stores the
 * price and callback, then inflates the layout and runs init. init binds the price view, writes
 * the formatted price and shows the root. The buy button tears the dialog down before running the
 * callback; the two close buttons only tear it down.
 */
package com.telvinia.cr.events.zombie.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import formatting.NumberFormatter;

import ui.ViewUtils;

import touch.ConsumeTouchListener;

public class GrandZombieTasksNextLevelBuy implements Screen, Closeable {

    private final Runnable onBuy;
    @BindView(R.id.candies_price_text)
    private AppCompatTextView candiesPriceView;
    private ViewBinder binding;
    private View rootView;
    private final int price;

    public GrandZombieTasksNextLevelBuy(int price, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuy = onBuy;

        // init formats price immediately, so price must already be set when this call is made.
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so nothing behind the dialog receives it
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.new_year_buy_btn})
    private void onBuyBtnClick(View view) {
        // Teardown first: the callback only runs after this dialog is hidden and unbound.
        close();
        onBuy.run();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.buy_btn2, R.id.new_year_close_btn})
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_tasks_next_level_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(8));

        final ViewBinder binding = new ViewBinder();
        // candiesPriceView is used right after this, so binding must precede writing the price
        // text.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        candiesPriceView.setText(NumberFormatter.format(price));

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // Guards the case where init stopped before storing the binder; hiding still happens.
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }
}
