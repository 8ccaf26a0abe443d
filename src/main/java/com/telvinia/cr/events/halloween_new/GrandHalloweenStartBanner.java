/*
 * Popup opened by the show RPC, offering a start button and a close button. The constructor only
 * registers with the service registry and the event bus. Nothing is inflated until show calls
 * init, which binds and attaches a fresh view. The start button reports the click to the server as
 * an RPC and then closes; the close button just closes.
 */
package com.telvinia.cr.events.halloween_new;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

/**
 * 万圣节开始弹框
 */
@RpcNamespace(namespace = "halloweenStartBanner")
public class GrandHalloweenStartBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private static void postShowEvent() {
        EventBus.getInstance().post("halloweenStartBanner_show");
    }

    // Swallows every touch so it doesn't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return alwaysConsume(v, e);
    }

    private static boolean alwaysConsume(View v, MotionEvent e) {
        return true;
    }

    @Subscribe
    private void show() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_start, anim = 2130771986, cooldown = 1000)
    private void onStartBtnClick(View v) {
        // Sent before closing, so the click is reported even though the popup is unbound and
        // detached right after.
        NvEventQueueActivity.sendRPC(new RpcMessage("halloween_clickStartBanner"));
        close();
    }

    @ClickHandler(value = R.id.hw_start_banner_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    /**
     * Unlike the confirmation and skip popups, constructing this one displays nothing. The view
     * appears only when the show RPC arrives.
     */
    public GrandHalloweenStartBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_start_banner;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, e) -> consumeTouch(v, e));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

}
