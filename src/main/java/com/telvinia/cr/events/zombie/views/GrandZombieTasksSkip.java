/*
 * Shows a confirmation dialog carrying one formatted price. Construction registers the screen,
 * keeps the price and callback, inflates the layout and calls init. init binds the price view,
 * fills it in and shows the root. Confirming hides the dialog and then runs the callback, whereas
 * either close button just hides it.
 */
package com.telvinia.cr.events.zombie.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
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

public class GrandZombieTasksSkip implements Screen, Closeable {

    private final Runnable onBuy;
    @BindView(R.id.candies_price_text)
    private AppCompatTextView candiesPriceView;
    private ViewBinder binding;
    private View rootView;
    private final int price;

    public GrandZombieTasksSkip(int price, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuy = onBuy;

        // price is consumed inside init, so it has to be assigned before init is called here.
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so nothing behind the dialog receives it
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.new_year_buy_btn})
    private void onBuyBtnClick(View view) {
        // Closing before running the callback means the callback never sees this dialog still on
        // screen.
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
        return R.layout.grand_zombie_tasks_skip_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(10));

        final ViewBinder binding = new ViewBinder();
        // The bound price view is read on the next statement, so this must run first.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        candiesPriceView.setText(NumberFormatter.format(price));

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // The binder is missing only when init failed before storing it; the root is hidden
            // either way.
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }
}
