/*
 * Shows a confirmation modal for buying one booster. The constructor inflates the layout and calls
 * init, which binds the annotated views and then fills in the name, image and formatted price from
 * the Booster before showing the root view. A buy click sends a summerRush_buyBooster RPC carrying
 * the booster id and then closes, while the close click only closes. Every exit goes through
 * onDestroy, which unbinds the views and removes the root view.
 */
package com.telvinia.cr.events.summer_rush.modal;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import bq.Booster;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import formatting.NumberFormatter;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandSummerRushBooster implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    /**
     * Supplies boosterName, boosterTexture, boosterPrice and id. It is read in init and again in
     * onBuy, so it must stay non-null for the whole life of the modal.
     */
    private Booster booster;

    @BindView(R.id.booster2Text)
    private AppCompatTextView boosterName;
    @BindView(R.id.booster2Image)
    private AppCompatImageView boosterImage;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView price;

    public GrandSummerRushBooster(Booster booster) {
        this.booster = booster;
        // init runs inside the constructor, so the views are already bound and filled when the
        // caller gets the instance.
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * Always returns true, because handleTouch ignores both of its arguments.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(3));
        ViewBinder viewBinder = new ViewBinder();
        // bind must come before the next lines, because they write through the @BindView fields,
        // which hold nothing until binding fills them.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        boosterName.setText(booster.boosterName);
        ImageLoader.load(boosterImage, booster.boosterTexture);
        price.setText(NumberFormatter.format(booster.boosterPrice));
        ViewUtils.show(rootView);
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_buy_btn, anim = R.anim.btn_click)
    private void onBuy(View view) {
        RpcMessage rpc = new RpcMessage("summerRush_buyBooster");
        // Only the id travels in the RPC. The name, texture and price are used for display only.
        rpc.putInt(booster.id);
        NvEventQueueActivity.sendRPC(rpc);
        // The modal closes right after sending and does not wait for any reply.
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_cancel_btn, anim = R.anim.btn_click)
    private void onClose(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_booster_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // binding can only be null if init never reached its assignment, so this guard keeps
        // teardown from throwing in that case.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }
}
