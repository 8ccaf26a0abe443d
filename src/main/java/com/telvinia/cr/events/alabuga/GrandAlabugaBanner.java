/*
 * Shows a banner screen when an alabugaBanner show message arrives through the EventBus. The
 * constructor registers with ScreenRegistry and the EventBus but builds no view; show inflates the
 * layout, and init binds the views and attaches the root view. Both close paths, the close message
 * and the buttons, unbind and detach the view.
 */
package com.telvinia.cr.events.alabuga;

import touch.ConsumeTouchListener;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

@RpcNamespace(namespace = "alabugaBanner")
public class GrandAlabugaBanner implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    public GrandAlabugaBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show() {
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_banner;
    }

    @Override
    public void init(View screenLayout) {
        this.rootView = screenLayout;
        screenLayout.setOnTouchListener(new ConsumeTouchListener(8));
        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = b;
        ViewUtils.attach(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    // Swallows touches so they do not reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Subscribe
    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // The null check covers a close that arrives before any show, when no binding exists yet.
        if (this.binding != null) {
            this.binding.unbind();
        }

        ViewUtils.detach(this.rootView);
    }

    @ClickHandler(value = R.id.alabuga_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        this.close();
    }

    @ClickHandler(value = R.id.alabuga_open_btn, cooldown = 1000, anim = 2130771986)
    private void onBtnClick(View v) {
        // Closes the banner before reporting the click with alabuga_clickBanner; nothing else is
        // shown from here.
        this.close();
        NvEventQueueActivity.sendRPC(new RpcMessage("alabuga_clickBanner"));
    }
}
