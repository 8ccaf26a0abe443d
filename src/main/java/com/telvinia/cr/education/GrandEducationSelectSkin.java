/*
 * Shows the skin-selection screen. Its left and right buttons only record analytics, and its
 * select button records analytics, runs the caller's callback and closes the screen. Unlike the
 * question screen, constructing it only registers it with the EventBus and the screen registry and
 * stores a static instance. Nothing is inflated until show is called with the callback.
 */
package com.telvinia.cr.education;

import android.view.MotionEvent;
import android.view.View;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

@RpcNamespace(namespace = "selectSkin")
public class GrandEducationSelectSkin implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    private Runnable selectCallback;
    /**
     * Holds the most recently constructed screen, returned by getInstance; it is null until the
     * constructor has run.
     */
    private static GrandEducationSelectSkin instance;

    public GrandEducationSelectSkin() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    /**
     * Always returns true, so touches on the root never reach the views behind the screen.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static GrandEducationSelectSkin getInstance() {
        return instance;
    }

    @ClickHandler(value = R.id.selectSkin_left, anim = 2130771986, cooldown = 1000)
    private void onLeftBtnClick(View v) {
        Analytics.track("selectSkin_left");
    }

    @ClickHandler(value = R.id.selectSkin_right, anim = 2130771986, cooldown = 1000)
    private void onRightBtnClick(View v) {
        Analytics.track("selectSkin_right");
    }


    @ClickHandler(value = R.id.selectSkin_select, anim = 2130771986, cooldown = 1000)
    private void onSelectBtnClick(View v) {
        Analytics.track("selectSkin_select");
        selectCallback.run();
        close();
    }


    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_education_select_skin;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandEducationSelectSkin::consumeTouch);

        ViewBinder binder = new ViewBinder();

        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = binder;

        ViewUtils.showAnimated(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeScreen(rootView);
    }

    /**
     * The callback must be stored before init binds the buttons, so the select handler finds it
     * set.
     */
    public void show(Runnable callback) {
        selectCallback = callback;
        init(ViewUtils.inflateScreen(getLayoutId()));
    }
}
