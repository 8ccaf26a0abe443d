/*
 * Shows a list of info entries that arrive over the "anniversaryInfo" RPC namespace. On view
 * creation the fragment registers with the EventBus, binds its views, empties the shared list,
 * attaches a fresh a_2 adapter over it and sends "anniversary_getInfoData". Replies come as
 * addTask calls that append entries, followed by a complete call that redraws the adapter once.
 * onDestroyView unregisters and unbinds, so the fragment stops receiving events once its view is
 * gone.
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

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import pi.a_2;

import qi.b_2;

@RpcNamespace(namespace = "anniversaryInfo")
public class GrandAnniversaryInfo extends o_2 {

    @BindView(R.id.duchess_info_recycler)
    private RecyclerView recyclerView;

    /**
     * The adapter is built over this same list, so additions show up on the next refresh. The list
     * is cleared each time the view is created.
     */
    private final List<b_2> tasks = new ArrayList<>();

    private a_2 adapter;
    private binder.ViewBinder binding;

    public GrandAnniversaryInfo() {
        super(R.layout.grand_anniversary_info_fragment);
    }

    /**
     * Appended entries are not drawn until this runs, because addTask does no notification of its
     * own. It relies on onViewCreated having already built the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void complete() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Appends without checking for duplicates, so an entry sent twice is listed twice.
     */
    @Subscribe
    public void addTask(b_2 listItem) {
        tasks.add(listItem);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    /**
     * binding is still null if onViewCreated never ran, hence the check before unbinding.
     */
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
        // Registering before the request below is sent means the subscribed handlers are in place
        // for the reply.
        EventBus.getInstance().register(this);
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        tasks.clear();
        // setMapPoint is the adapter's callback, so tapping a row passes that entry's id on to
        // Analytics.
        adapter = new a_2(tasks, R.layout.grand_anniversary_info_entry, this::setMapPoint);
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("anniversary_getInfoData"));
    }

    public void setMapPoint(int entryId) {
        Analytics.trackEvent(entryId, "anniversary_setInfoMapPoint");
    }
}
