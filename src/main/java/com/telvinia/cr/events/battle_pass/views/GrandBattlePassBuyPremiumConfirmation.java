/*
 * Confirms a premium pass purchase by showing the price and the offer name passed in by the
 * caller, and runs the callback only when the buy view is pressed. Construction inflates, binds
 * and shows the dialog at once; every guarded press then closes it, which unbinds the fields and
 * removes the root view.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import registry.ScreenRegistry;

import click.ClickHandler;

import inject.BindView;

public class GrandBattlePassBuyPremiumConfirmation implements Screen, Closeable {

    private final Runnable callback;
    private final int price;
    /**
     * A display label shown as is, not the numeric offer type sent to the server.
     */
    private final String type;
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bp_price)
    private AppCompatTextView priceView;

    @BindView(R.id.bp_type_text)
    private AppCompatTextView typeView;

    public GrandBattlePassBuyPremiumConfirmation(int price, String type, Runnable callback) {
        ScreenRegistry.instance.register(this);

        this.price = price;
        this.type = type;
        this.callback = callback;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = {R.id.bp_cancel_button, R.id.bp_buy}, cooldown = 1000, anim = R.anim.btn_click)
    private void onClick(View view) {
        // The callback runs while this dialog is still attached and close follows in every case,
        // so any other guarded press simply dismisses it.
        if (view.getId() == R.id.bp_buy) {
            this.callback.run();
        }
        this.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_buy_premium_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        // priceView and typeView are set by ViewBinder, so these lines must follow the bind.
        priceView.setText(NumberFormatter.format(this.price));
        typeView.setText(this.type);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) this.binding.unbind();
        ViewUtils.remove(this.rootView);
    }
}
