/*
 * Connection screen that builds itself as soon as it is constructed and tracks the live instance
 * in a static field. isActive() and getInstance() read that field, and close() or onDestroy()
 * clears it while unbinding and detaching the view. The arena button opens a new arena screen.
 */
package com.telvinia.cr.hud;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.GrandArenaMain;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandConnectionScreen implements Screen {
    /**
     * Set by each constructor and nulled in onDestroy. A second construction replaces the
     * reference to the first.
     */
    private static GrandConnectionScreen instance;
    private View rootView;
    private ViewBinder binding;

    public GrandConnectionScreen() {
        instance = this;
        // Built in the constructor, so the object is ready as soon as it exists.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean isActive() {
        return instance != null;
    }

    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_connection_screen;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(2));

        // The binder comes from FragmentBinder, unlike the other screens, which create one
        // directly.
        ViewBinder binder = FragmentBinder.create(rootView);
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Cleared before detaching, so isActive() reports false from here on.
        instance = null;

        ViewUtils.detach(rootView);
    }

    @ClickHandler(cooldown = 1000, value = {R.id.grand_connection_screen_arena_btn})
    private void onArenaBtnClick(View view) {
        // Each click creates a new arena screen. The 1000 ms cooldown limits repeats.
        new GrandArenaMain(false);
    }

    private static boolean onTouch(View ignoredView, MotionEvent ignoredEvent) {
        // Consumes the touch event
        return true;
    }

    public static boolean consumeTouch(View view, MotionEvent ignoredEvent) {
        return onTouch(view, ignoredEvent);
    }

    public static GrandConnectionScreen getInstance() {
        return instance;
    }
}
