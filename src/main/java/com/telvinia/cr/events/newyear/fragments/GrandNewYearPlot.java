/*
 * Lists event plot tasks that arrive through the RPC event bus, following the same pattern as the
 * info list. onViewCreated registers, binds, clears tasks, builds the adapter and requests the
 * plot data; addTask appends each task, and complete redraws. complete also picks the first task
 * its filter accepts and hands it to a callback. scheduleTimer runs a repeating job that posts
 * work to the UI thread once a minute. onDestroyView unregisters, stops the timer and unbinds.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import inject.BindView;

import bk.a_2;

import analytics.Analytics;
import com.applovin.impl.sdk.ad.q_2;
import com.telvinia.cr.events.arena.r_2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "newyearPlot")
public class GrandNewYearPlot extends o_2 {

    private binder.ViewBinder binding;
    @BindView(R.id.duchess_plot_recycler)
    private RecyclerView recyclerView;
    public a_2 adapter;
    private final List<fj.EventPlotTask> tasks = new ArrayList<>();
    private Timer timer;

    public GrandNewYearPlot() {
        super(R.layout.grand_ny_plot_fragment);
    }

    @Subscribe
    public void addTask(fj.EventPlotTask task) {
        tasks.add(task);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Only the first matching task is passed on. If no task matches, nothing is done before
        // the adapter redraws.
        tasks.stream().filter(new dk.a_2()).findFirst().ifPresent(new r_2(this, 2));

        adapter.notifyDataSetChanged();
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);

        // Cancelling here stops the timer from posting UI work after the view is gone.
        if (timer != null) {
            timer.cancel();
        }

        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this);

        var binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        tasks.clear();
        adapter = new a_2(tasks, new q_2(this, 6));
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("newyear_getPlotData"));
    }

    private void onViewCreatedPoint(int map_point) {
        setMapPoint(map_point);
    }

    public static boolean filterPending(fj.EventPlotTask it) {
        return isPending(it);
    }

    private static boolean isPending(fj.EventPlotTask it) {
        // A task counts as pending only while its time to start is above zero; a value of zero or
        // less is not pending.
        return it.getTimeToStart() > 0;
    }

    public static void scheduleTimerFrom(GrandNewYearPlot context, fj.EventPlotTask it) {
        context.scheduleTimer(it);
    }

    public static void setMapPointFrom(GrandNewYearPlot context, int map_point) {
        context.onViewCreatedPoint(map_point);
    }

    private void scheduleTimer(fj.EventPlotTask it) {
        // Any earlier timer is cancelled first, so each view has at most one repeating job.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first run happens at once with no delay, and later runs follow every 60000 ms. run
        // executes on the timer thread, so the work is handed over to the activity's UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                NvEventQueueActivity.getInstance().runOnUiThread(new g3.a_2(this, 10));
            }
        }, 0, 60000);
    }

    public void setMapPoint(int id) {
        Analytics.trackEvent(id, "newyear_setMapPoint");
    }

}
