/*
 * Shows the tracker mini-game's intro banner. The constructor registers it, inflates the layout
 * and passes it to init, which swallows touches on the root, binds the click handlers and makes
 * the view visible. Both buttons close the banner through onDestroy, which unbinds and hides it.
 * The start button also sends sber_clickMiniGameStart with the integer 3.
 */
package com.telvinia.cr.events.sber.minigames.tracker;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;

import registry.ScreenRegistry;

public class GrandSberTrackerBanner implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    public GrandSberTrackerBanner() {
        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.sber_close_btn)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.sber_start_btn)
    private void onStartBtnClick(View view) {
        // The banner is closed before the start request is sent; 3 matches the integer
        // GrandSberTrackerGame sends with sber_endMiniGame.
        close();

        RpcMessage message = new RpcMessage("sber_clickMiniGameStart");
        message.addInt(3);
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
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
        return R.layout.grand_sber_tracker_minigame_banner;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandSberTrackerBanner::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is only set inside init, hence the null check before unbinding.
        if(binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }
}
