/*
 * Shows a Summer Rush start banner as a full-screen overlay when its subscribed show handler is
 * called through the event bus, under the summerRushStartBanner RPC namespace. The constructor
 * registers the object with the screen registry and the event bus, so one instance serves every
 * show. show inflates the layout and init binds the annotated click handlers through a ViewBinder
 * before making the view visible. Both buttons end in close, which unbinds and removes the view;
 * the play button first sends the summerRush_clickStartBanner RPC.
 */
package com.telvinia.cr.events.summer_rush;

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

import ui.ViewUtils;

import binder.ViewBinder;

import click.ClickHandler;

@RpcNamespace(namespace = "summerRushStartBanner")
public class GrandSummerRushWelcome implements Screen, Closeable {

    public GrandSummerRushWelcome() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show() {
        // A non-null binding means a banner from an earlier show is still up, so it is torn down
        // first; otherwise a second show would leave the old view attached and still bound.
        if (binding != null) {
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.duchess_top_up_btn)
    private void onClose(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.sr_welcome_play_btn)
    private void onPlay(View view) {
        RpcMessage msg = new RpcMessage("summerRush_clickStartBanner");
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_welcome;
    }

    private View rootView;

    @Override
    public View getView() {
        return rootView;
    }

    private ViewBinder binding;

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(GrandSummerRushWelcome::consumeTouch);

        binding = new ViewBinder();
        // Binding wires the @ClickHandler methods to views inside this root, so the buttons
        // respond only after this call.
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null before init and after destroy.
        if (binding != null) {
            // Nulling the binding makes a second onDestroy, such as close after the banner is
            // already gone, skip the unbind.
            binding.unbind();
            binding = null;
        }
        ViewUtils.remove(rootView);
    }

    // Consumes every touch on the banner's root view
    private static boolean consumeTouch(final View v, final MotionEvent event) {
        return true;
    }
}
