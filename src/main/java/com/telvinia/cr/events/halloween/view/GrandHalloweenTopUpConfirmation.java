/*
 * Second step of the top-up: a blocking dialog built from the chosen sum and a currency value,
 * shown as soon as it is constructed. init writes the formatted sum into the price line and lets
 * CoinTextUpdater fill the coins line from sum and currency. Either bound button tears the dialog
 * down and then tells the listener to confirm or cancel.
 */
package com.telvinia.cr.events.halloween.view;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.CoinTextUpdater;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import ui.ViewUtils;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import dialogs.ConfirmationListener;

public class GrandHalloweenTopUpConfirmation implements Screen {
    private ViewBinder binding;
    private View rootView;

    private final int sum;
    /**
     * Passed straight through to CoinTextUpdater together with sum; that helper decides how it is
     * used.
     */
    private final int currency;
    private final ConfirmationListener onConfirmationListener;

    @BindView(R.id.halloween_top_up_price)
    public AppCompatTextView priceView;

    @BindView(R.id.halloween_top_up_coins)
    public AppCompatTextView coinsView;

    public GrandHalloweenTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.onConfirmationListener = onConfirmationListener;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * The first id confirms; the other bound id cancels.
     */
    @ClickHandler(cooldown = 1000, value = {R.id.halloween_top_up_btn, 2131365385})
    private void onTakeBtnClick(View view) {
        // Teardown comes before the callback, so when GrandHalloweenTopUpModal's onCancel fades
        // itself back in, this dialog is already detached.
        onDestroy();
        if (view.getId() == R.id.halloween_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_buy_pumpkins_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        ViewUtils.attach(rootView);

        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        CoinTextUpdater.update(sum, currency, coinsView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
