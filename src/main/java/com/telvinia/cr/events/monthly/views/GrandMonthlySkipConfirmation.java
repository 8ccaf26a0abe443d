/*
 * Shows a confirmation dialog with one price in GC and passes the player's answer to a listener.
 * The constructor stores the price and listener and runs init, which binds, animates in and sets
 * the price text. Either button removes the dialog first and then calls onConfirm or onCancel.
 */
package com.telvinia.cr.events.monthly.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

import screens.Screen;

import ui.ViewUtils;

public class GrandMonthlySkipConfirmation implements Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.price_text)
    public AppCompatTextView priceView;

    private final ConfirmationListener onConfirmationListener;

    private final int price;

    public GrandMonthlySkipConfirmation(int price, ConfirmationListener onConfirmationListener) {
        this.price = price;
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

        // The price is formatted by NumberFormatter and given a fixed GC suffix.
        priceView.setText(NumberFormatter.format(price) + " GC");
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
        return R.layout.grand_monthly_buy_skip_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = {R.id.monthly_confirm_btn, R.id.monthly_cancel_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Removal happens before the listener is called, so the callback always runs with this
        // dialog gone; the button id picks the branch, and any id other than the confirm button
        // counts as cancel.
        onDestroy();
        if (view.getId() == R.id.monthly_confirm_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
