/*
 * Shows the reward count and timer for the fight tab, which receive their data from EventBus while
 * the view exists. onViewCreated registers the fragment on the bus, binds the annotated views and
 * tracks a data-request event. Each setData call writes the formatted reward and replaces the
 * repeating timer with a new one that posts a FightRefreshTask to the UI thread. onDestroyView
 * reverses this: it unregisters, stops the timer and unbinds.
 */
package com.telvinia.cr.events.bw.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import callbacks.FightRefreshTask;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import click.ClickHandler;

import inject.BindView;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "bwFight")
public class GrandBWFight extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.bw_fight_reward)
    private AppCompatTextView rewardView;

    @BindView(R.id.bw_fight_timer)
    public AppCompatTextView timerView;

    /**
     * Holds the schedule from the latest setData call. It is cancelled on the next setData and in
     * onDestroyView, so only one schedule runs at a time.
     */
    private Timer timer;

    public GrandBWFight() {
        super(R.layout.grand_bw_fight_fragment);
    }

    @Subscribe
    private void setData(int count, int minutes) {
        rewardView.setText(NumberFormatter.format(count));
        // A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is built after the
        // old one is stopped. Without the cancel, repeated setData calls would stack up refresh
        // schedules.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // Runs once right away and then every minute on the UI thread
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The task is built on the timer thread and run on the UI thread. It gets the
                // minutes value from this setData call and this TimerTask. The period is 1000 * 60
                // = 60000 ms.
                NvEventQueueActivity.getInstance().runOnUiThread(new FightRefreshTask(minutes, 0, this));
            }
        }, 0, 1000 * 60);
    }

    @ClickHandler(value = R.id.bw_fight_map_point_btn, anim = 2130771986, cooldown = 1000)
    public void setMapPoint(View arg0) {
        Analytics.track("bw_setFightMapPoint");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before the cancel means a late setData cannot start a new timer once this
        // one has stopped.
        EventBus.getInstance().unregister(this);
        if (timer != null)
            timer.cancel();
        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        // Binding fills rewardView and timerView from the inflated view, and setData writes to
        // them.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        Analytics.track("bw_getFightData");
    }
}
