/*
 * Full-screen ad banner. open() inflates the layout, makes the root consume touches, binds the
 * views and attaches the root. close() releases the binding and detaches it.
 */
package com.telvinia.cr.hud;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

/**
 * Registered with both EventBus and RpcDispatcher. open() shows the banner over the HUD.
 */
@RpcNamespace(namespace = "adBanner")
public class GrandAdBanner implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    public GrandAdBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open() {
        // Every call inflates a new layout and replaces rootView with it.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        // No exit animation: the banner is unbound and detached at once.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_ad_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Set on the root so taps on the banner do not reach views beneath it.
        view.setOnTouchListener(new ConsumeTouchListener(3));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Detaches only after the binding is released.
        ViewUtils.detach(rootView);
    }

    /**
     * Returning true marks the event as handled, so it goes no further.
     */
    private static boolean onTouch(View ignoredView, MotionEvent ignoredEvent) {
        // Consumes the touch event
        return true;
    }

    public static boolean consumeTouch(View view, MotionEvent ignoredEvent) {
        return onTouch(view, ignoredEvent);
    }
}
