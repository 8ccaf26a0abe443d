/*
 * Shows a full-screen confirmation screen for a lot. The constructor registers it with the screen
 * registry, inflates the layout and runs init, which binds the view through a binder made for the
 * root view. The lot and listener are only stored. close and onDestroy share one teardown that
 * unbinds and detaches the root view.
 */
package com.telvinia.cr.trade.platform.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import dialogs.ConfirmationListener;

import touch.ConsumeTouchListener;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import lots.LotItem;

import ui.ViewUtils;

public class GrandTradeBuyConfirmationView implements Screen, Closeable {
    private ViewBinder binding;
    private final ConfirmationListener onBackBtnClick;

    private View rootView;

    private final LotItem lotItem;

    public GrandTradeBuyConfirmationView(LotItem lotItem, ConfirmationListener onBackBtnClick) {
        this.lotItem = lotItem;
        this.onBackBtnClick = onBackBtnClick;
        // Registration comes before inflation, so the screen is already registered while getView
        // still returns null.
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so it does not reach the views underneath.
    @SuppressLint("ClickableViewAccessibility")
    public static boolean consumeTouch(View noop, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder viB = FragmentBinder.create(rootView);
        viB.bind(NvUtil.getInstance().getActivity(), this, view);
        // binding is set only after bind returns, so if bind throws, onDestroy skips the unbind
        // and only removes the root view.
        binding = viB;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }
}
