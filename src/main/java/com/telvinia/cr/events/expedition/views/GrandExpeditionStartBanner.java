/*
 * Shows an expedition start banner when show is called and removes it when the player closes it or
 * taps through. The constructor registers the instance with ScreenRegistry and the qv EventBus.
 * The class carries the RpcNamespace "expeditionStartBanner", and show and close are marked as
 * bridge methods. show inflates the layout and hands it to init, which binds the views and
 * attaches the root; close runs onDestroy, which unbinds and detaches it.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.MotionEvent;
import android.view.View;

import registry.ScreenRegistry;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "expeditionStartBanner")
public class GrandExpeditionStartBanner implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;

    public GrandExpeditionStartBanner() {
        ScreenRegistry.instance.register(this);
        rpc.EventBus.getInstance().register(this);
    }

    /**
     * Target of the root view's touch listener; handleTouch returns true for every event, so all
     * touches stop at the banner.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = {R.id.close_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.start_banner_open_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onOpenEventBtnClick(View view) {
        // Closing first means the banner is already unbound and detached by the time the click RPC
        // is sent.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_clickStartBanner"));
    }

    @Subscribe
    private void show() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_start_banner;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandExpeditionStartBanner::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding stays null until init has run, so this check skips unbind when close comes
        // before show.
        ViewBinder viewBinder = this.binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.detach(this.rootView);
    }
}
