/*
 * Car timer overlay. open(timestamp) stores the timestamp and inflates the layout only if no
 * overlay is shown, so repeat calls just replace the timestamp. init() makes the root consume
 * touches, binds and attaches it, and restarts a one-minute timer that posts a UI task while a
 * timestamp is set. close() and both close buttons go to onDestroy(), which unbinds, stops the
 * timer, clears the shown flag and detaches the view.
 */
package com.telvinia.cr.hud;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import tasks.UiThreadTask;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "carTimer")
public class GrandCarTimer implements Screen, Closeable {
    @BindView({R.id.ct_hours})
    public AppCompatTextView hoursView;
    @BindView({R.id.ct_minutes})
    public AppCompatTextView minutesView;
    /**
     * A value of 0 means unset, and the timer skips its ticks until it changes.
     */
    public int timestamp = 0;
    private Timer timer;
    /**
     * Set at the end of init and cleared in onDestroy, so open() inflates only once per showing.
     */
    private boolean isShow = false;
    private View rootView;
    private ViewBinder binding;

    public GrandCarTimer() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Subscribe
    private void open(int timestamp) {
        // Stored before the shown check, so a visible overlay picks up the new value on its next
        // tick.
        this.timestamp = timestamp;

        if (isShow)
            return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_car_timer;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(7));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        ViewUtils.attach(this.rootView);

        // Drops any earlier timer so only one keeps running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Posts an update to the UI thread every minute once a timestamp is set
        timer = new Timer();
        // Runs at once and then every 60 * 1000 = 60000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (timestamp == 0)
                    return;

                NvEventQueueActivity.getInstance().runOnUiThread(new UiThreadTask(GrandCarTimer.this, 6));
            }
        }, 0, 60 * 1000);

        isShow = true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        isShow = false;

        ViewUtils.detach(rootView);
    }

    /**
     * Either close button tears the overlay down directly, at most once per 1000 ms.
     */
    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = {R.id.ct_close_btn, R.id.ct_close_btn2})
    private void onCloseBtnClick(View view) {
        onDestroy();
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
