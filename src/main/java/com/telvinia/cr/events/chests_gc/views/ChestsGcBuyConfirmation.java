/*
 * Shows a confirmation dialog for one chest and runs a supplied callback when the buyer confirms.
 * The constructor stores the chest, price text and callback before inflating and calling init,
 * because init reads them to fill the title, image, coin count and price line. Buy runs the
 * callback and then closes; cancel and the close button only close. Every path ends in onDestroy,
 * which unbinds and detaches the view.
 */
package com.telvinia.cr.events.chests_gc.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.BuyLabels;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import hl.Chest;

import ui.ViewUtils;

public class ChestsGcBuyConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.item_name_0)
    private AppCompatTextView buyChestTitle;
    @BindView(R.id.buyConfirm)
    private AppCompatTextView buyText;
    @BindView(R.id.chest_coins)
    private AppCompatTextView buyCoinsText;

    @BindView(R.id.chestImage)
    private AppCompatImageView chestImage;

    private final Chest chestToBuy;
    private final Runnable onBuy;
    private final String price;

    public ChestsGcBuyConfirmation(Chest chestToBuy, String price, Runnable onBuy) {
        this.chestToBuy = chestToBuy;
        this.onBuy = onBuy;
        this.price = price;

        // The fields must be assigned before this call, because init reads chestToBuy and price
        // right away.
        init(ViewUtils.inflate(getLayoutId()));
    }

    private static boolean ignoreTouch (View view, MotionEvent motionEvent) { return true; }

    public static boolean consumeTouch (View v, MotionEvent event) { return ignoreTouch(v, event); }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.buy_confirmation_cancel_btn)
    private void onCancelBtnClick (View view) {
        close();
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.buy_confirmation_buy_btn)
    private void onBuyBtnClick (View view) {
        // The callback runs before close, so it executes while the dialog is still attached.
        onBuy.run();
        close();
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.closeBtn)
    private void onCloseBtnClick (View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_chest_gc_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(ChestsGcBuyConfirmation::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // coinsGiven is converted with String.valueOf, so it appears as a bare number without
        // grouping.
        buyCoinsText.setText(String.valueOf(chestToBuy.coinsGiven));
        // Only these three product ids get a matching image and title; any other id leaves
        // whatever the layout defines for both.
        switch (chestToBuy.productId) {
            case "chest500":
                chestImage.setImageResource(R.drawable.grand_chests_gc_bronze);
                buyChestTitle.setText(R.string.chests_gc_buy_bronze);
                break;
            case "chest1500":
                chestImage.setImageResource(R.drawable.grand_chests_gc_silver);
                buyChestTitle.setText(R.string.chests_gc_buy_silver);
                break;
            case "chest5000":
                chestImage.setImageResource(R.drawable.grand_chests_gc_gold);
                buyChestTitle.setText(R.string.chests_gc_buy_gold);
                break;
        }
        // The price string is appended unchanged after whatever BuyLabels.startLabel writes into the builder.
        StringBuilder builder = new StringBuilder();
        BuyLabels.startLabel(R.string.zombie_buy, " ", builder);
        buyText.setText(builder.append(price).toString());


        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        ViewUtils.detach(rootView);
    }
}
