/*
 * Shows a confirmation screen for a top-up of a given sum in a given currency, then passes the
 * user's choice to a ConfirmationListener. The constructor stores sum, currency and the listener
 * before it inflates and calls init, because init reads them at once to fill the price and coins
 * texts. A click on either handled button first tears the screen down with onDestroy and only then
 * calls onConfirm or onCancel, so this screen is already detached when the listener code runs.
 */
package com.telvinia.cr.donate.prize_time.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import coins.CoinsFormatter;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandPrizeTimeTopUpConfirmation implements Screen {

    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;
    @BindView(R.id.duchess_top_up_coins_icon)
    public AppCompatImageView coinsIconView;
    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;

    private final int sum;
    private final int currency;
    private final ConfirmationListener onConfirmationListener;
    private View rootView;
    private ViewBinder binding;

    public GrandPrizeTimeTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.onConfirmationListener = onConfirmationListener;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_prize_time_buy_vault_confirmation;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // The touch listener on the root returns true for every event, so taps on empty parts of
        // the overlay stop here.
        view.setOnTouchListener(GrandPrizeTimeTopUpConfirmation::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        // Binding must come before the setText calls below, because priceView and coinsView stay
        // unset until the binder fills the annotated fields.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        ViewUtils.attach(rootView);

        priceView.setText(NumberFormatter.format(sum));
        // The coins line is worked out from both sum and currency by BuyCountText, while the price
        // line shows only the formatted sum.
        CoinsFormatter.setCoins(sum, currency, coinsView);
    }

    @ClickHandler(value = {R.id.prize_time_top_up_btn, R.id.duchess_cancel_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        onDestroy();
        // Any handled button other than the take button counts as a cancel.
        if (view.getId() == R.id.prize_time_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        // binding is only assigned in init, so this check keeps onDestroy from calling unbind when
        // no binder exists.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
