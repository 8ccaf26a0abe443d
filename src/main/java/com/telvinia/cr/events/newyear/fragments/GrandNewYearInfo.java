/*
 * Lists event info entries that arrive through the RPC event bus. onViewCreated registers with the
 * bus, binds the views, builds the adapter over the tasks list, clears that list and requests the
 * info data. Each addTask call appends one entry, and complete tells the adapter to redraw, so
 * entries appear only after complete runs. onDestroyView unregisters from the bus and unbinds the
 * views.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import inject.BindView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import pi.a_2;

import qi.b_2;

@RpcNamespace(namespace = "newyearInfo")
public class GrandNewYearInfo extends o_2 {

    private binder.ViewBinder binding;
    @BindView(R.id.duchess_info_recycler)
    private RecyclerView recyclerView;
    private a_2 adapter;
    private final List<b_2> tasks = new ArrayList<>();

    public GrandNewYearInfo() {
        super(R.layout.grand_ny_info_fragment);
    }

    @Subscribe
    public void addTask(b_2 task) {
        tasks.add(task);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Depends on the adapter created in onViewCreated; before that runs, adapter is null.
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

        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration happens before the data request, so the subscriber methods are in place
        // when results arrive.
        EventBus.getInstance().register(this);

        var binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new a_2(tasks, R.layout.grand_bw_info_entry, new i1.m_2(this, 6));
        recyclerView.setAdapter(adapter);

        // Clearing before the request drops entries left over from an earlier view, so a recreated
        // view does not show duplicates.
        tasks.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("newyear_getInfoData"));
    }

    private void onViewCreatedPoint(int mapPoint) {
        setMapPoint(mapPoint);
    }

    public static void setMapPointFrom(GrandNewYearInfo context, int map_point) {
        context.onViewCreatedPoint(map_point);
    }

    public void setMapPoint(int id) {
        Analytics.trackEvent(id, "newyear_setInfoMapPoint");
    }

}
