/*
 * Displays a promotional banner with a start button and a close button; the constructor inflates
 * the layout and init blocks touches, binds the click handlers and shows the view. Start sends
 * sber_clickStartBanner by RPC and then closes; the close button only closes, with no RPC. Unlike
 * the other banners, the constructor does not register with ScreenRegistry.
 */
package com.telvinia.cr.events.sber;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandSberBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binder;

    public GrandSberBanner() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_banner;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(GrandSberBanner::consumeTouch);
        this.binder = new ViewBinder();
        this.binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.show(this.rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Reads the field into a local before the null check; if init never assigned it, unbind is
        // skipped but the view is still removed.
        ViewBinder binder = this.binder;
        if (binder != null) {
            binder.unbind();
        }
        ViewUtils.remove(this.rootView);
    }

    /**
     * Private, yet reached through the ViewBinder bind in init, since nothing in this class calls
     * it.
     */
    @ClickHandler(anim = R.anim.anim_click_close, cooldown = 1000, value = R.id.sber_start_banner_btn)
    private void onBannerBtnClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("sber_clickStartBanner"));
        close();
    }

    @ClickHandler(anim = R.anim.anim_click_close, cooldown = 1000, value = R.id.sber_banner_close_btn)
    private void onCloseBtnClick(View view) {
        close();
    }

    // Swallows every touch on the root view so it does not reach what lies beneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return isTouchConsumed(v, event);
    }


    private static boolean isTouchConsumed(View v, MotionEvent event) {
        // Ignores both arguments and always returns true.
        return true;
    }
}
