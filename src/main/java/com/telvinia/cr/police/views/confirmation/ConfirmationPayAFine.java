/*
 * Confirms paying either one fine or all fines at once, and shows the amount with a currency
 * suffix. Whether the FineData is null decides which case applies. The back and pay buttons call
 * their callbacks and then close the screen, which unbinds and releases its view. Construction
 * inflates the layout and runs init immediately.
 */
package com.telvinia.cr.police.views.confirmation;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ss.FineData;

import ts.BackCallback;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

public class ConfirmationPayAFine implements Screen, Closeable {

    @BindView(R.id.price) private AppCompatTextView priceView;

    @BindView(R.id.title) private AppCompatTextView titleView;

    private ViewBinder binding;
    private View rootView;

    private final FineData data;
    private final int price;
    private final BackCallback onBackBtnClick;
    private final BackCallback onConfirmBtnClick;

    /**
     * Pass null data to confirm paying all fines, with price as the total; when data is not null,
     * price is never read.
     */
    public ConfirmationPayAFine(FineData data, int price, BackCallback onBackBtnClick, BackCallback onConfirmBtnClick){
        this.price = price;
        this.data = data;
        this.onBackBtnClick = onBackBtnClick;
        this.onConfirmBtnClick = onConfirmBtnClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_confirmation_pay_fine;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume touches so they don't reach the views behind this one
        this.rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // For example, null data with price 1500 shows NumberFormatter.format(1500), then the
        // currency string, with the all-fines title; with data, data.amount and data.title are
        // shown instead.
        if(data==null){
            priceView.setText(NumberFormatter.format(price) + StringResources.get(R.string.currency_0));
            titleView.setText(R.string.police_confirmation_pay_all_fines);
        } else{
            priceView.setText(NumberFormatter.format(data.amount) + StringResources.get(R.string.currency_0));
            titleView.setText(data.title);
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if(this.binding!=null) {
            this.binding.unbind();
        }
        ViewUtils.release(this.rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Unlike the other confirmation screens here, these handlers are public and their annotations
     * set no cooldown.
     */
    @ClickHandler(R.id.police_back_btn)
    public void onBackBtnClick(View view) {
        this.onBackBtnClick.call();
        close();
    }

    @ClickHandler(R.id.police_pay_btn)
    public void onPayBtnClick(View view) {
        // The callback runs first, then close.
        this.onConfirmBtnClick.call();
        close();
    }
}
