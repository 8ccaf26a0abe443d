/*
 * Lets the user type a sale price and checks that it lies between 5000 and 90,000,000 inclusive.
 * An accepted price goes to the caller, and the back button runs its callback instead. Bad input
 * shows a toast and leaves the screen open, so only an accepted price or the back button closes
 * it. The constructor inflates the layout and binds at once.
 */
package com.telvinia.cr.police.views.confirmation;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import toast.ToastHelper;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.Objects;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ts.BackCallback;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import fr.ItemClickListener;

public class ConfirmationSellNumber implements Screen, Closeable {

    @BindView(R.id.bnp_price) private AppCompatEditText priceView;

    private ViewBinder binding;
    private View rootView;

    private final BackCallback onBackBtnClick;
    /**
     * Its select method receives the entered price, not a list position.
     */
    private final ItemClickListener onCompleteBtnClick;

    public ConfirmationSellNumber(BackCallback onBackBtnClick, ItemClickListener onCompleteBtnClick){
        this.onBackBtnClick = onBackBtnClick;
        this.onCompleteBtnClick = onCompleteBtnClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_confirmation_sell;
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

    @ClickHandler(cooldown = 1000, value = R.id.police_sell_btn)
    private void onBuyBtnClick(View view) {
        // price stays 0 when parsing fails, so null text, non-digits or a number beyond int range
        // all end in the minimum-price toast.
        int price = 0;

        try {
            price = Integer.parseInt(Objects.requireNonNull(this.priceView.getText()).toString());
        } catch (Exception ignored) {}

        // For example, "4999" fails here, "90000001" fails the next check, and "12000" reaches
        // select(12000).
        if(price<5000){
            ToastHelper.show(R.string.police_sell_min_price);
            return;
        }
        if(price>90_000_000){
            ToastHelper.show(R.string.police_sell_max_price);
            return;
        }

        // Only a price within both bounds reaches the callback, and close follows it.
        this.onCompleteBtnClick.select(price);
        close();
    }
}
