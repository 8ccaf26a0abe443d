/*
 * Drives the derby overlay. init binds the layout and hides the right-side notification, and the
 * @Subscribe calls then show the remaining car count and start a countdown. setDerbyTime owns a
 * java.util.Timer, which close cancels before closing the derby menu and restoring the
 * notification.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import android.view.View;
import android.widget.TextView;

import inject.BindView;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;
import binder.ViewBinder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@RpcNamespace(namespace = "grandArenaDerby")
public class GrandArenaDerby {

    private ViewBinder binding;
    private View rootView;
    /**
     * The running countdown, if any; it is replaced on each setDerbyTime call and cancelled by
     * close.
     */
    Timer derbyTime;

    @BindView(R.id.arena_derby_car_count_text)
    TextView derbyCarCountTextView;

    @BindView(R.id.arena_derby_time_text)
    TextView derbyTimeTextView;


    public View getRootView() {
        return rootView;
    }

    public ViewBinder getBinding() {
        return binding;
    }

    @Subscribe
    private void close() {
        // Cancelling first stops the countdown task from writing to the view after the overlay
        // goes away.
        if (derbyTime != null) {
            derbyTime.cancel();
        }

        // rootView is null before init, so only the notification is restored in that case.
        if (getRootView() != null) {
            GrandArena.getInstance().closeDerbyMenu();
        }
        GrandRightNotification.getInstance().tempShow();
    }

    public int getLayoutId() {
        return R.layout.grand_arena_derby;
    }

    public void init (View inflatedView) {
        rootView = inflatedView;

        ViewBinder binder = new ViewBinder();
        binder.bind(
                NvUtil.getInstance().getActivity(),
                this,
                rootView
        );
        binding = binder;

        GrandRightNotification.getInstance().tempHide();
    }

    @Subscribe
    public void setDerbyTime(int time) {
        // Cancelling the old Timer keeps a single countdown running when the time is sent again.
        if (derbyTime != null) {
            derbyTime.cancel();
            derbyTime = null;
        }

        derbyTime = new Timer();
        // Ticks once per second; the UI update runs on the main thread.
        derbyTime.schedule(new DerbyCountdownTask(this, time), 0, TimeUnit.SECONDS.toMillis(1));
    }

    @Subscribe
    public void setCarCount(int count) {
        derbyCarCountTextView.setText(String.valueOf(count));
    }
}
