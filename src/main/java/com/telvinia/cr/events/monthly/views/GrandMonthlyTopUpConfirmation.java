/*
 * Confirmation dialog for a top-up: it shows the entered sum through a format string and the coins
 * that CoinsFormatter computes from the sum and currency value. The constructor stores the values
 * and listener and runs init to bind, animate in and fill the views. Either button removes the
 * dialog and then reports the choice.
 */
package com.telvinia.cr.events.monthly.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

import screens.Screen;

import strings.StringResources;

import ui.ViewUtils;

public class GrandMonthlyTopUpConfirmation implements Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;

    private final ConfirmationListener onConfirmationListener;

    /**
     * sum is the amount the player entered; currency is the value the top-up modal received
     * through its setData event and passes on unchanged.
     */
    private final int sum;
    private final int currency;

    public GrandMonthlyTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.onConfirmationListener = onConfirmationListener;

        final View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.animateIn(this.rootView);

        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        // Both values go to CoinsFormatter, which writes the coin text into coinsView.
        CoinsFormatter.showCoins(sum, currency, coinsView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeView(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly_buy_currency_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = {R.id.duchess_top_up_btn, R.id.duchess_top_up_cancel_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The dialog is removed first; the top-up button confirms and any other id cancels.
        onDestroy();
        if (view.getId() == R.id.duchess_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
