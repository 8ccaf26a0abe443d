/*
 * Shows a police chase overlay when the subscribed show call arrives, and removes it on close or
 * destroy. show first discards any overlay still present, then inflates and binds a fresh one. It
 * also posts a DelayedRunnable built from this object and 3 to run 5000 milliseconds later.
 * onPause hides or shows the root according to HudState.hidden.
 */
package com.telvinia.cr.hud;

import android.os.Handler;
import android.view.View;

import com.telvinia.cr.drom.fragments.DelayedRunnable;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import pause.PauseDispatcher;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;
import screen.Pausable;

import binder.ViewBinder;
import ui.ViewUtils;
import uiutils.HudState;

@RpcNamespace(namespace = "policeChase")
public class GrandPoliceChase implements Screen, Closeable, Pausable {
    private View rootView;
    private ViewBinder binding;

    public GrandPoliceChase() {
        EventBus.getInstance().register(this);
        PauseDispatcher.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override public int getLayoutId() { return R.layout.grand_police_chase; }

    @Override
    public void init(View root) {
        rootView = root;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        // Removing and nulling the root is what lets show and onPause tell whether an overlay
        // exists; close also goes through here.
        ViewUtils.removeView(rootView);
        rootView = null;
    }

    @Override public void close() { onDestroy(); }

    @Subscribe
    public void show() {
        if (rootView != null) onDestroy();

        init(ViewUtils.inflate(getLayoutId()));

        // new Handler() takes the calling thread's looper, so show has to run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(new DelayedRunnable(this, 3), 5000);
    }

    @Override
    public void onPause() {
        if (rootView == null) return;

        // Only visibility changes here; the overlay stays bound and in place.
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }
}
