/*
 * Lets the player pick how much energy to buy and shows the running total before the purchase is
 * sent. The constructor stores the starting count and unit price and at once inflates, binds and
 * attaches the layout, so creating an instance shows it. It is not registered on the event bus.
 * Plus and minus change energyCount and repaint through updateEnergyCount. Buying closes the
 * screen and then sends expedition_buyEnergyGC with the chosen count. Every close path runs the
 * caller's onClose callback before unbinding.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;
import binder.ViewBinder;
import click.ClickHandler;
import formatting.NumberFormatter;
import registry.ScreenRegistry;
import rpc.RpcMessage;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;

public class GrandExpeditionEnergyBuy implements Screen, Closeable {
    @BindView(R.id.expedition_count_text)
    private AppCompatTextView energyCountView;
    @BindView(R.id.expedition_result_text)
    private AppCompatTextView energyResultView;
    @BindView(R.id.expedition_price_text)
    private AppCompatTextView energyPriceView;
    @BindView(R.id.expedition_buy_energy_text)
    private AppCompatTextView buyEnergyTextView;

    private ViewBinder binding;
    /**
     * May be null; close skips it in that case.
     */
    private final Runnable onClose;
    private View rootView;
    /**
     * Overwritten by the constructor. The minus button keeps it at 1 or more.
     */
    private int energyCount = 1;
    private int energyDefault;
    private int energyPrice;

    public GrandExpeditionEnergyBuy(int count, int price, Runnable onClose) {
        ScreenRegistry.instance.register(this);
        energyDefault = count;
        energyCount = count;
        energyPrice = price;
        this.onClose = onClose;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.buy_energy_btn, cooldown = 1000, anim = 2130771986)
    private void onBuyBtnClick(View view) {
        close();

        RpcMessage m = new RpcMessage("expedition_buyEnergyGC");
        m.addParam(energyCount);
        NvEventQueueActivity.sendRPC(m);
    }

    @ClickHandler(value = {R.id.close_btn, R.id.buy_energy_close_btn}, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    /**
     * Cooldown is 0 so every tap counts. There is no upper limit on the count.
     */
    @ClickHandler(value = R.id.buy_energy_plus_btn, cooldown = 0, anim = 2130771986)
    private void onPlusBtnClick(View view) {
        energyCount++;
        updateEnergyCount();
    }

    @ClickHandler(value = R.id.buy_energy_minus_btn, cooldown = 0, anim = 2130771986)
    private void onMinusBtnClick(View view) {
        // At 1 the tap does nothing and the texts are left unchanged.
        if (energyCount > 1) {
            energyCount--;
            updateEnergyCount();
        }
    }

    /**
     * The count and the total are each shown in two views. The total is unit price times count in
     * int arithmetic: a price of 50 and a count of 3 give 150.
     */
    private void updateEnergyCount() {
        energyCountView.setText(NumberFormatter.format(energyCount));
        energyResultView.setText(NumberFormatter.format(energyCount));
        int price = energyPrice * energyCount;

        energyPriceView.setText(NumberFormatter.format(price));
        buyEnergyTextView.setText(NumberFormatter.format(price));
    }

    @Override
    public void close() {
        // The callback runs before teardown, so the caller is told even when the close comes from
        // the buy button.
        if (onClose != null) {
            onClose.run();
        }

        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_energy_buy;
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

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = binder;

        // Paints the starting count and total right after binding, because these texts are set
        // only here and on plus or minus.
        updateEnergyCount();

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
