/*
 * Drag-racing controls overlay. show() destroys any overlay still up, then inflates, binds and
 * attaches a new one. hide() and close() both tear it down. The two shift buttons only record
 * analytics events, with a 200 ms cooldown.
 */
package com.telvinia.cr.hud;

import android.view.View;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

@RpcNamespace(namespace = "drag")
public class GrandDragRacing implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    public GrandDragRacing() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show() {
        // A non-null binding means an overlay is still up. onDestroy nulls it, so this check
        // reflects the current state.
        if (binding != null) {
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void hide() {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drag_racing;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            // Nulled so a later show() knows nothing is left to destroy.
            binding = null;
        }

        ViewUtils.detach(rootView);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 200, value = {R.id.drag_shift_up_btn})
    private void onShiftUpBtnClick(View view) {
        // Records the event name only; no other action is taken here.
        Analytics.track("drag_shiftUp");
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 200, value = {R.id.drag_shift_down_btn})
    private void onShiftDownBtnClick(View view) {
        // Records the event name only; no other action is taken here.
        Analytics.track("drag_shiftDown");
    }
}
