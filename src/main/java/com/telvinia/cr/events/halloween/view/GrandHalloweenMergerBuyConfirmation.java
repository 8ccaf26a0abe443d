/*
 * Shows a blocking purchase confirmation for one price: the constructor stores the price and the
 * listener, then inflates, binds and attaches the layout at once. A click on either bound button
 * first tears the view down, then reports confirm or cancel to the listener. Each click therefore
 * gives the caller a single answer, and the dialog is already gone when that answer runs.
 */
package com.telvinia.cr.events.halloween.view;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import dialogs.ConfirmationListener;

public class GrandHalloweenMergerBuyConfirmation implements Screen {
    private ViewBinder binding;
    private View rootView;

    private int price;
    private final ConfirmationListener onConfirmationListener;

    @BindView(R.id.deo_item_price)
    public AppCompatTextView priceView;

    public GrandHalloweenMergerBuyConfirmation(int price, ConfirmationListener onConfirmationListener) {
        this.price = price;
        this.onConfirmationListener = onConfirmationListener;

        // Construction alone puts the dialog on screen; price must be assigned before this call
        // because init writes the formatted price into priceView.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(cooldown = 1000, value = {R.id.bp_take_inv, R.id.bp_cancel_btn})
    private void onTakeBtnClick(View view) {
        // Unbinding and detaching first means no overlay from this dialog is left when the
        // listener's code runs.
        onDestroy();
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_merger_buy_confirmation;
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

        priceView.setText(NumberFormatter.format(price));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
