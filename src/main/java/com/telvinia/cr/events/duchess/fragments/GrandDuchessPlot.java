/*
 * Shows the plot level and the list of plot tasks, filled from server messages under the
 * duchessPlot namespace. onViewCreated clears the old tasks, registers for events, builds the
 * adapter and then sends duchess_getPlotData. The reply is expected to call setData with the
 * level, call addTask once per task, and finally call complete to redraw the list. Tapping a task
 * sends its position through setMapPoint.
 */
package com.telvinia.cr.events.duchess.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import animations.ProgressAnimation;

import inject.BindView;

import binder.ViewBinder;

import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import plotlist.TaskAdapter;

import plottask.TaskData;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "duchessPlot")
public class GrandDuchessPlot extends Fragment {
    /**
     * The adapter is built around this same list. addTask only appends to it, and the change
     * becomes visible only when complete runs.
     */
    private final List<TaskData> tasks = new ArrayList<>();
    /**
     * These are the five plot stage images, in order. setData reveals them by index.
     */
    @BindView({R.id.duchess_plot_0, R.id.duchess_plot_1, R.id.duchess_plot_2, R.id.duchess_plot_3,
            R.id.duchess_plot_4})
    private List<AppCompatImageView> plotStates;
    @BindView(R.id.duchess_plot_progress)
    private AppCompatTextView plotLevelView;
    @BindView(R.id.duchess_plot_progress_bar)
    private CircularProgressBar plotLevelBar;
    @BindView(R.id.duchess_plot_recycler)
    private RecyclerView recyclerView;
    private ViewBinder binding;
    private TaskAdapter adapter;

    public GrandDuchessPlot() {
        super(R.layout.grand_duchess_plot_fragment);
    }

    @Subscribe
    private void setData(int level) {
        plotLevelView.setText(String.valueOf(level));

        final ProgressAnimation progressAnimation = new ProgressAnimation(plotLevelBar, 0f, level);
        progressAnimation.setDuration(1000);

        plotLevelBar.startAnimation(progressAnimation);
        plotLevelBar.invalidate();

        for (int i = 0; i <= level; i++) {
            plotStates.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void addTask(TaskData task) {
        tasks.add(task);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void complete() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing first stops tasks from an earlier view of this fragment from mixing with the
        // new reply.
        tasks.clear();

        EventBus.getInstance().register(this);

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = viewBinder;

        // The adapter is created before the data request is sent below, so complete has an adapter
        // to notify.
        adapter = new TaskAdapter(tasks, this::setMapPoint);
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("duchess_getPlotData"));
    }

    /**
     * Receives the position of the tapped task and sends it with duchess_setMapPoint.
     */
    public void setMapPoint(int pos) {
        BetSender.send(pos, "duchess_setMapPoint");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering stops server messages from reaching views that are about to be unbound.
        EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
