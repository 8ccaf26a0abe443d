/*
 * Shows a static about screen for the bloggers event. The constructor registers the instance with
 * the event bus, inflates the layout and passes the root to init. init puts a touch listener on
 * the root, uses ViewBinder against the current activity to bind annotated fields and click
 * handlers, and then makes the root visible. Every exit, from the guarded close button or a direct
 * close call, goes through onDestroy, which unbinds and releases the root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import registry.ScreenRegistry;

import touch.ConsumeTouchListener;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandBattleOfTheBloggersAbout implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    public GrandBattleOfTheBloggersAbout() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_about;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(3));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        ViewUtils.show(this.rootView);
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.botb_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        // binding is assigned only after bind returns, so the null check keeps onDestroy from
        // throwing if bind never finished.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }
}
