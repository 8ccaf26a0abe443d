/*
 * Confirmation dialog for breaking the energy piggy bank, built by GrandExpeditionPiggyBank with
 * the price, the energy balance and a callback. The constructor stores them and shows the layout
 * at once. Confirming closes the dialog and then runs the callback, while the close button only
 * dismisses it.
 */
package com.telvinia.cr.events.expedition.views;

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

public class GrandExpeditionPiggyBankBuyConfirmation implements Screen, Closeable {

    @BindView(R.id.expedition_buy_ext) private AppCompatTextView priceView;
    @BindView(R.id.pb_balance) private AppCompatTextView balanceView;

    private ViewBinder binding;
    private View rootView;

    private final int price;
    /**
     * The piggy bank's balance, shown in the pb_balance text.
     */
    private final int energy;
    private final Runnable onBuy;

    public GrandExpeditionPiggyBankBuyConfirmation(int price, int energy, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.energy = energy;
        this.onBuy = onBuy;
        // Runs last because init reads the fields set above.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_piggy_bank_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they don't pass through to views below
        rootView.setOnTouchListener((v, e) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        balanceView.setText(NumberFormatter.format(energy));
        priceView.setText(NumberFormatter.format(price));

        ViewUtils.prepare(rootView);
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

    /**
     * Close comes before the callback, and the callback in turn closes the piggy bank screen and
     * sends the purchase.
     */
    @ClickHandler(value = R.id.expedition_confirm_buy, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View v) {
        close();
        onBuy.run();
    }

    /**
     * Dismisses without running the callback, so nothing is bought.
     */
    @ClickHandler(value = R.id.expedition_modal_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }
}
