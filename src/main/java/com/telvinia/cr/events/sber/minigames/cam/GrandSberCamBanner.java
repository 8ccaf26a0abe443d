/*
 * Shows the banner that launches the camera mini-game: registration, inflation, touch blocking,
 * handler binding and display all happen from the constructor. The start button closes the banner
 * and then sends sber_clickMiniGameStart with one integer argument of 1; the close button only
 * closes, with no RPC. close and onDestroy share one path, which unbinds the handlers and removes
 * the view.
 */
package com.telvinia.cr.events.sber.minigames.cam;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandSberCamBanner implements Screen, Closeable {

    private View rootView;

    private ViewBinder binding;


    public GrandSberCamBanner() {
        ScreenRegistry.INSTANCE.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_cam_minigame_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandSberCamBanner::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        ViewUtils.show(rootView);
    }


    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }


    @ClickHandler(value = R.id.sber_cam_banner_start_btn, anim = R.anim.anim_click_close, cooldown = 1000)
    private void onStartBtnClick(View view) {
        // Closing comes first, so the banner is gone before the RPC is sent; the message does not
        // depend on the view, so it is still built and sent afterward.
        close();

        RpcMessage message = new RpcMessage("sber_clickMiniGameStart");
        // The same first argument 1 that GrandSberCamGame sends with sber_endMiniGame.
        message.addInt(1);
        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * Uses the same close-button id as GrandSberBanner, each looked up inside its own layout.
     */
    @ClickHandler(value = R.id.sber_banner_close_btn, anim = R.anim.anim_click_close, cooldown = 1000)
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
