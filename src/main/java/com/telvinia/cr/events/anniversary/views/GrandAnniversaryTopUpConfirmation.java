/*
 * Shows a confirmation for topping up a given sum in a given currency. The constructor stores the
 * sum, the currency code and a listener, then inflates the layout and runs init. init binds the
 * views with a plain ViewBinder, shows the root view, writes the price text from a format string
 * and lets CurrencyIcons fill the coins view. The top-up and cancel buttons share one handler,
 * which tears the screen down before calling onConfirm or onCancel.
 */
package com.telvinia.cr.events.anniversary.views;

import a0.CurrencyIcons;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import touch.ConsumeTouchListener;

import binder.ViewBinder;

import click.ClickHandler;

public class GrandAnniversaryTopUpConfirmation implements Screen {

    private final int sum;
    private final int currency;
    private View rootView;
    private ViewBinder binding;
    private final ConfirmationListener onConfirmationListener;

    @BindView(value = R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;

    @BindView(value = R.id.duchess_top_up_price)
    public AppCompatTextView priceView;

    public GrandAnniversaryTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.onConfirmationListener = onConfirmationListener;
        // init reads sum and currency, so they must be set before this call.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.duchess_top_up_btn, R.id.confirmation_cancel_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Teardown happens first, so a listener that sends a request or reopens another view finds
        // this screen already detached.
        onDestroy();
        // Any other id, meaning the cancel button, counts as a cancel.
        if (view.getId() == R.id.duchess_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_buy_pears_confirmation;
    }

    @Override
    public void init(final View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(4));

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The root view is made visible explicitly here, after binding.
        ViewUtils.show(rootView);

        // The sum is formatted as a number and put into the buy-coins format string; for example,
        // a sum of 500 becomes that string with the formatted 500.
        priceView.setText(GrandMobileApp.getInstance().getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        // Both the sum and the currency code go to CurrencyIcons, which decides what the coins
        // view shows.
        CurrencyIcons.showTopUpCurrency(sum, currency, coinsView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    /**
     * Returns true for every event, because consumeTouch ignores its arguments.
     */
    public static boolean onTouch(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
