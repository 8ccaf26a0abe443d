/*
 * Final step of the premium pass purchase. It shows the number of included rewards and the
 * formatted price, and sends the buy RPC when the player confirms. Both values arrive through the
 * constructor as finals, and init writes them after binding so the text views already exist. Two
 * buttons share the close handler through the id array in its guard.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;

import inject.BindView;

import rpc.RpcMessage;

public class GrandBattleOfTheBloggersSeasonPassBuyConfirm implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private final int price;
    private final int count;
    @BindView(R.id.count)
    private AppCompatTextView rewardsCount;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView seasonPassPrice;

    public GrandBattleOfTheBloggersSeasonPassBuyConfirm(int price, int count) {
        this.price = price;
        this.count = count;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_season_pass_buy_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // count is an int, so it is converted to a String first. Passing the int straight to
        // setText would make Android treat it as a string resource id.
        rewardsCount.setText(String.valueOf(count));
        seasonPassPrice.setText(NumberFormatter.format(price));
        ViewUtils.show(this.rootView);
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = {R.id.botb_dialog_close_btn, R.id.botb_cancel_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onClose(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = R.id.botb_buy_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuy(View view) {
        // The message carries no arguments, so the price and count shown here are for display only
        // and are never sent. The screen closes right after sending, whatever the outcome of the
        // purchase.
        NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_buySeasonPremium"));
        close();
    }
}
