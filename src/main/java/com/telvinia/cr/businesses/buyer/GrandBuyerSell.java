/*
 * Quantity dialog for selling one buyer item. The constructor stores the balance, item and
 * callback, then inflates and shows the view. Minus and plus move count between 1 and the item's
 * stock, and update rewrites the count and both totals after each change. The sell button hands
 * count to the callback and closes, leaving the caller to decide what a sale does.
 */
package com.telvinia.cr.businesses.buyer;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

import nh.BuyerItem;

import nv.Callback;

public class GrandBuyerSell implements Screen, Closeable {
    @BindView(R.id.buyer_image)
    private AppCompatImageView imageView;

    @BindView(R.id.buyer_title)
    private AppCompatTextView titleView;

    @BindView(R.id.buyer_balance)
    private AppCompatTextView balanceView;

    @BindView(R.id.buyer_count_text)
    private AppCompatTextView countView;

    @BindView(R.id.buyer_total_0_text)
    private AppCompatTextView total0View;

    @BindView(R.id.buyer_total_1_text)
    private AppCompatTextView total1View;

    private View rootView;
    private ViewBinder binding;

    private final int balance;
    private final BuyerItem item;
    private final Callback<Integer> onSellBtnClick;
    /**
     * Starts at 1, the lowest value the minus button allows.
     */
    private int count = 1;

    public GrandBuyerSell(int balance, BuyerItem item, Callback<Integer> onSellBtnClick) {
        registry.ScreenRegistry.instance.register(this);

        this.balance = balance;
        this.item = item;
        this.onSellBtnClick = onSellBtnClick;
        // Inflating inside the constructor makes every new instance appear at once, with no
        // separate open call.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_buyer_sell;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        balanceView.setText(NumberFormatter.format(balance));
        titleView.setText(item.getName());
        // update runs before show, so the view is shown with count 1 and its totals already filled
        // in.
        update();
        ImageLoader.load(imageView, item.getTextureName());
        ViewUtils.show(rootView);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.buyer_close_btn)
    private void onBackBtnClick(View v) {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.buyer_sell_btn)
    private void onSellBtnClick(View v) {
        // This calls the callback field, not this method. It runs before close, so it receives the
        // count that was chosen.
        onSellBtnClick.invoke(count);
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, value = {R.id.buyer_minus_btn, R.id.buyer_plus_btn})
    private void onActionBtnClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        if (v.getId() == R.id.buyer_minus_btn) {
            count = Math.max(1, count - 1);
        } else {
            // With stock 3, minus at 1 stays 1, plus at 2 becomes 3 and plus at 3 stays 3. A stock
            // below 1 would pull count down to it, which GrandBuyer's stock check prevents.
            count = Math.min(count + 1, item.getCount());
        }

        update();
    }

    private void update() {
        countView.setText(String.valueOf(count));
        // Both total views get the same unit price and count through PriceText.
        CoinsFormatter.setCoins(item.getPrice(), count, total0View);
        CoinsFormatter.setCoins(item.getPrice(), count, total1View);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.hide(rootView);
    }
}
