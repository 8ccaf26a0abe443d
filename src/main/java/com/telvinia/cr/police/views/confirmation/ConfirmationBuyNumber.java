/*
 * Asks the user to confirm buying at a given price, showing that price in a formatted resource
 * string. The back and buy buttons go to the two callbacks. The constructor inflates the layout
 * and runs init straight away. Each button handler calls its callback and then closes, which
 * unbinds and releases the view.
 */
package com.telvinia.cr.police.views.confirmation;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ts.BackCallback;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

public class ConfirmationBuyNumber implements Screen, Closeable {

    @BindView(R.id.bnp_price) private AppCompatTextView priceView;

    private ViewBinder binding;
    private View rootView;

    private final int price;
    private final BackCallback onBackBtnClick;
    private final BackCallback onBuyBtnClick;

    /**
     * price and both callbacks are set before init, because init formats price immediately.
     */
    public ConfirmationBuyNumber(int price, BackCallback onBackBtnClick, BackCallback onBuyBtnClick){
        this.price = price;
        this.onBackBtnClick = onBackBtnClick;
        this.onBuyBtnClick = onBuyBtnClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_confirmation_buy;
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

        // The raw int is the format argument here, while the storage screen first turns its price
        // into text with NumberFormatter.
        priceView.setText(StringResources.format(R.string.police_price_confirmation, price));
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // This is null only when init never reached the assignment, for example because bind
        // threw.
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
     * Both handlers set a cooldown of 1000 in the annotation, run their callback first and then
     * close.
     */
    @ClickHandler(cooldown = 1000, value = R.id.police_back_btn)
    private void onBackBtnClick(View view) {
        this.onBackBtnClick.call();
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.police_buy_btn)
    private void onBuyBtnClick(View view) {
        this.onBuyBtnClick.call();
        close();
    }
}
