/*
 * Confirms taking a number off sale and takes no view fields or display arguments. It only
 * inflates its layout, binds, and sends the back and take buttons to the two callbacks. Each
 * handler calls its callback and then closes, which unbinds and releases the view.
 */
package com.telvinia.cr.police.views.confirmation;

import android.annotation.SuppressLint;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ts.BackCallback;

import ui.ViewUtils;

import click.ClickHandler;

public class ConfirmationUnSellNumber implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    private final BackCallback onBackBtnClick;
    private final BackCallback onUnSellBtnClick;

    public ConfirmationUnSellNumber(BackCallback onBackBtnClick, BackCallback onUnSellBtnClick){
        this.onBackBtnClick = onBackBtnClick;
        this.onUnSellBtnClick = onUnSellBtnClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_confirmation_unsell;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume touches so they don't reach the views behind this one
        this.rootView.setOnTouchListener((v, event) -> true);

        // The binding is kept so that onDestroy can unbind it, and it stays null if bind throws.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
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

    @ClickHandler(cooldown = 1000, value = R.id.police_back_btn)
    private void onBackBtnClick(View view) {
        this.onBackBtnClick.call();
        close();
    }

    /**
     * The take button runs onUnSellBtnClick before close, with the same cooldown of 1000 as the
     * back button.
     */
    @ClickHandler(cooldown = 1000, value = R.id.police_take_btn)
    private void onBuyBtnClick(View view) {
        this.onUnSellBtnClick.call();
        close();
    }
}
