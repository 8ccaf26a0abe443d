/*
 * Lists the info tab's tasks, which arrive from EventBus one at a time. onViewCreated registers
 * the fragment, binds the recycler, empties the task list and wraps that same list in a
 * BwTaskAdapter. addTask only appends to the list, and complete redraws every row. The adapter's
 * row callback reports an int through setMapPoint, which sends it with BetSender under the
 * bw_setInfoMapPoint key.
 */
package com.telvinia.cr.events.bw.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BwTaskAdapter;

import model.BwTask;

import analytics.Analytics;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import inject.BindView;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "bwInfo")
public class GrandBWInfo extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.duchess_info_recycler)
    private RecyclerView recyclerView;

    // The tasks the engine adds, drawn on complete as the plot tab's rows.
    private final List<BwTask> tasks = new ArrayList<>();
    /**
     * Assigned only in onViewCreated, so complete has to arrive after the view is created.
     */
    private BwTaskAdapter adapter;

    public GrandBWInfo() {
        super(R.layout.grand_bw_info_fragment);
    }

    public void setMapPoint(int point) {
        BetSender.send(point, "bw_setInfoMapPoint");
    }

    @Subscribe
    public void addTask(BwTask task) {
        // The row is not drawn until complete is called. Duplicates are kept as separate rows.
        tasks.add(task);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Redraws every row, since the adapter is not told which positions were added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unregister sits inside the null check, so the fragment leaves the bus only if its
        // view was bound.
        if (binding != null) {
            binding.unbind();
            EventBus.getInstance().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // A started task's button sends its row as the map point.
        tasks.clear();
        // The adapter keeps the same list instance, so tasks added later show up on the next
        // complete.
        adapter = new BwTaskAdapter(tasks, this::setMapPoint);
        recyclerView.setAdapter(adapter);
        Analytics.track("bw_getInfoData");
    }
}
