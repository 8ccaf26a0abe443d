/*
 * Shows a blocking confirmation for a top-up and reports the choice to a ConfirmationListener. The
 * entered sum appears as the price, and CoinsUtils fills in the coin figure.
 * GrandPiratesTopUpModal creates this dialog with the sum the player typed and the coin count it
 * received, and keeps its own view faded out while this one is up. Pressing top-up or cancel tears
 * the dialog down first and then calls onConfirm or onCancel.
 */
package com.telvinia.cr.events.pirates.views;

import a0.CoinsUtils;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import binder.ViewBinder;

import click.ClickHandler;

public class GrandPiratesTopUpConfirmation
        implements Screen {

    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;
    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;
    @BindView(R.id.duchess_top_up_coins_icon)
    public AppCompatImageView coinsIconView;
    private View rootView;
    private ViewBinder binding;
    private final int sum;
    /**
     * Coin figure passed in by the caller; it is only forwarded to CoinsUtils.updateCoins together
     * with sum.
     */
    private final int currency;
    private final ConfirmationListener onConfirmationListener;

    public GrandPiratesTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.onConfirmationListener = onConfirmationListener;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_buy_vault_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        // Bind view
        ViewBinder viewBinder = new ViewBinder();
        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        viewBinder.bind(activity, this, view);
        this.binding = viewBinder;

        // The root is shown before its texts are filled, so the price and coins are written onto a
        // view that is already visible.
        ViewUtils.show(rootView);

        priceView.setText(NumberFormatter.format(sum));
        // coinsView gets whatever CoinsUtils derives from sum and currency, while the price text
        // is just sum formatted.
        CoinsUtils.updateCoins(sum, currency, coinsView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.duchess_top_up_btn,
            R.id.confirmation_cancel_btn
    })
    private void onTakeBtnClick(View view) {
        onDestroy();
        // Any id other than duchess_top_up_btn counts as cancel, and here that can only be
        // confirmation_cancel_btn.
        if (view.getId() == R.id.duchess_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
