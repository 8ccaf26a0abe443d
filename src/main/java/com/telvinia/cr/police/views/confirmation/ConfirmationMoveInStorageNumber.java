/*
 * Confirms moving into storage and shows a title given by the caller. It also shows a price that
 * NumberFormatter turns into text before it goes into a resource string. The back button runs
 * onBackBtnClick and the buy button runs onCompleteBtnClick, and each is followed by close, which
 * unbinds and releases the view. Inflation and init both happen in the constructor.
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

import ts.BackCallback;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

public class ConfirmationMoveInStorageNumber implements Screen, Closeable {

    @BindView(R.id.bnp_price) private AppCompatTextView priceView;

    @BindView(R.id.bnp_title) private AppCompatTextView titleView;

    private ViewBinder binding;
    private View rootView;

    private final int price;
    private final String title;
    private final BackCallback onBackBtnClick;
    private final BackCallback onCompleteBtnClick;

    /**
     * The arguments come as title then price, and all fields are set before init reads them.
     */
    public ConfirmationMoveInStorageNumber(String title, int price, BackCallback onBackBtnClick, BackCallback onCompleteBtnClick){
        this.price = price;
        this.title = title;
        this.onBackBtnClick = onBackBtnClick;
        this.onCompleteBtnClick = onCompleteBtnClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_confirmation_storage;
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

        titleView.setText(title);
        // price is formatted to text first, and that text is the argument to the resource string.
        priceView.setText(StringResources.format(R.string.police_storage_price, NumberFormatter.format(price)));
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
        // release runs even when binding is null.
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
     * This handler is wired to the buy button id but calls onCompleteBtnClick, and the callback
     * runs before close.
     */
    @ClickHandler(cooldown = 1000, value = R.id.police_buy_btn)
    private void onBuyBtnClick(View view) {
        this.onCompleteBtnClick.call();
        close();
    }
}
