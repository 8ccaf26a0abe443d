/*
 * Same flow as the info tab, but for plot entries in the "anniversaryPlot" namespace.
 * onViewCreated registers, binds, clears the list, builds a b_2 adapter and sends
 * "anniversary_getPlotData". addTask calls append entries, and a complete call then redraws them
 * all at once. onDestroyView unregisters from the EventBus and unbinds the views, so this fragment
 * stops receiving events once its view is gone.
 */
package com.telvinia.cr.events.anniversary.fragments;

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

import mj.b_2;

import nj.a_2;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "anniversaryPlot")
public class GrandAnniversaryPlot extends o_2 {

    @BindView(R.id.duchess_plot_recycler)
    private RecyclerView recyclerView;

    /**
     * The adapter is built over this same list, so it sees every appended entry. The list is
     * cleared each time the view is created, before the data is requested again.
     */
    private final List<a_2> tasks = new ArrayList<>();

    private b_2 adapter;
    private binder.ViewBinder binding;

    public GrandAnniversaryPlot() {
        super(R.layout.grand_anniversary_plot_fragment);
    }

    /**
     * Must follow the addTask calls of a batch. Until it runs, new entries sit in the list but are
     * not drawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void complete() {
        adapter.notifyDataSetChanged();
    }


    @Subscribe
    public void addTask(a_2 listItem) {
        tasks.add(listItem);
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
        // Registering ahead of the sendRPC below puts the handlers in place before the data is
        // requested.
        EventBus.getInstance().register(this);
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        tasks.clear();
        // The adapter gets the list object itself, a fixed integer, the anniversary icon and
        // setMapPoint as its tap callback.
        adapter = new b_2(tasks, -1245440, R.drawable.ic_anniversary, this::setMapPoint);
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("anniversary_getPlotData"));
    }

    /**
     * Receives the plot id from the adapter's callback and logs it with Analytics under
     * "anniversary_setMapPoint".
     */
    public void setMapPoint(int plotId) {
        Analytics.trackEvent(plotId, "anniversary_setMapPoint");
    }
}
