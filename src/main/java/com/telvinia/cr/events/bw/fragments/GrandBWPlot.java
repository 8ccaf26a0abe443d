/*
 * Lists the plot tab's tasks, which arrive from EventBus, and drives a per-minute tick while any
 * task has not yet started. onViewCreated registers the fragment, binds the recycler, empties the
 * shared task list, attaches an adapter over it and asks for plot data with an RPC message.
 * addTask appends to the list. complete searches for the first task whose start time is still
 * positive, restarts the minute timer if one exists, and then redraws the list. onDestroyView
 * unregisters, stops the timer and unbinds.
 */
package com.telvinia.cr.events.bw.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BwTaskAdapter;

import model.BwTask;

import com.adjust.sdk.BwPlotMinuteTick;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import binder.ViewBinder;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "bwPlot")
public class GrandBWPlot extends Fragment {
    private ViewBinder binding;
    /**
     * Tasks accumulate across addTask calls and are cleared only in onViewCreated. This same list is
     * handed to the adapter in onViewCreated.
     */
    private final List<BwTask> tasks= new ArrayList<>();

    @BindView(R.id.duchess_plot_recycler)
    private RecyclerView recyclerView;

    /**
     * Built in onViewCreated, so complete depends on the view already existing.
     */
    public BwTaskAdapter adapter;
    /**
     * At most one schedule is live, because startTimerFor cancels the previous one first.
     */
    private Timer timer;

    static boolean isNotStarted(BwTask task) {
        // A time-to-start of 0 or less counts as started.
        return task.getTimeToStart() > 0;
    }
    private static boolean notStarted(BwTask task) {return isNotStarted(task);}

    // Restarts the per-minute timer, firing once right away
    private void startTimerFor(BwTask task) {
        // The old Timer is cancelled rather than reused, because a cancelled java.util.Timer
        // cannot be rescheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Each tick is posted to the UI thread as a BwPlotMinuteTick holding this
                // TimerTask and 2. Ticks come every 1000 * 60 = 60000 ms.
                NvEventQueueActivity.getInstance().runOnUiThread(new BwPlotMinuteTick(this, 2));
            }
        }, 0, 1000 * 60);
    }

    public GrandBWPlot() {
        super(R.layout.grand_bw_plot_fragment);
    }

    public void setMapPoint(int point) {
        BetSender.send(point, "bw_setMapPoint");
    }

    @Subscribe
    public void addTask(BwTask task) {
        // No redraw happens until complete.
        tasks.add(task);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Only the first match in list order starts the timer. For example, with times-to-start 0,
        // 5 and 3, the task with 5 is chosen. If every time is 0 or less, the current timer is
        // left as it is.
        tasks.stream().filter(GrandBWPlot::notStarted).findFirst().ifPresent(task -> startTimerFor(task));
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // Cleared before the adapter is built over the same list, so a recreated view starts
        // empty.
        tasks.clear();
        adapter = new BwTaskAdapter(tasks, position -> setMapPoint(position));
        recyclerView.setAdapter(adapter);
        // This tab sends an RPC request for its data, while the other tabs send an analytics
        // event.
        NvEventQueueActivity.sendRPC(new RpcMessage("bw_getPlotData"));
    }
}
