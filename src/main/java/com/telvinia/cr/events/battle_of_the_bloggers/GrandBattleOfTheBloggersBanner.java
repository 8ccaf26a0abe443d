/*
 * Shows a start banner for the bloggers-battle event. The show bridge call inflates and
 * initialises the layout, binding the annotated click handlers and setting up the root. Tapping
 * the banner image closes it and then sends a bloggersBattle_clickStartBanner RPC message. The
 * close button or a close bridge call only tears it down through onDestroy.
 */
package com.telvinia.cr.events.battle_of_the_bloggers;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import registry.ScreenRegistry;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "bloggersBattleStartBanner")
public class GrandBattleOfTheBloggersBanner implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    /**
     * No view exists until show is called; the constructor only registers the instance.
     */
    public GrandBattleOfTheBloggersBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Returning true marks every touch on the root as handled, so it does not reach views behind
     * the banner.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = R.id.botbb_img, anim = R.anim.anim_alpha_out, cooldown = 1000)
    private void onBtnClick(View v) {
        // Teardown comes first, through the same close path the close button uses, and only then
        // is the RPC sent.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_clickStartBanner"));
    }

    @Subscribe
    private void show() {
        View v = ViewUtils.inflate(getLayoutId());
        init(v);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;

        root.setOnTouchListener(GrandBattleOfTheBloggersBanner::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        this.binding = binding;

        ViewUtils.setUp(rootView);
    }

    @ClickHandler(value = R.id.botbb_close, anim = R.anim.anim_alpha_out, cooldown = 1000)
    public void onCloseBtnClick(View v) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.tearDown(rootView);
    }
}
