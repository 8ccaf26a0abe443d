/*
 * Shows a restart confirmation. The constructor registers the dialog, stores the price, then
 * inflates and initialises it, so the dialog appears as soon as it is created. init binds views,
 * writes the price into total1Text and attaches the view. Confirm sends a bingo_restartGame RPC
 * and closes the dialog; cancel only closes it.
 */
package com.telvinia.cr.events.bingo;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import touch.ConsumeTouchListener;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandBingoBuyRestart implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bingo_total_1_text)
    private AppCompatTextView total1Text;

    /**
     * Comes from GrandBingo's restartPrice, which is nonzero whenever this dialog is opened from
     * there. It is only displayed, since the RPC carries no price.
     */
    private final int price;

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    public GrandBingoBuyRestart(int price) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.bingo_cancel_btn, anim = 2130771986, cooldown = 1_000)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.bingo_confirm_btn, anim = 2130771986, cooldown = 1_000)
    private void onBuyBtnClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("bingo_restartGame"));
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bingo_buy_restart;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(10));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // Needs the binding above first, because total1Text is used without a null check.
        total1Text.setText(NumberFormatter.format(price));

        ViewUtils.attach(rootView);
    }

    /**
     * close and onDestroy do the same work. The dialog keeps its ScreenRegistry registration after
     * detaching.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
