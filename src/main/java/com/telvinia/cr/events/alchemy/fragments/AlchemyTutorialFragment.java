/*
 * Lists alchemy event activities, and tapping one sets a map point for its id. The constructor
 * registers with the event bus. onViewCreated binds views, builds the adapter and decorations,
 * then calls getData, which only records an analytics event. Data arrives through the subscribed
 * setData and is dropped if the adapter does not exist yet. The bus handler is removed in
 * onDestroy, which runs after the view teardown in onDestroyView.
 */
package com.telvinia.cr.events.alchemy.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.applovin.impl.NamedIntSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dv.ListEdgeDecoration;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcNamespace;

import po.AlchemyActivitiesAdapter;

import ro.AlchemyActivityItem;

import binder.ViewBinder;

import inject.BindView;

@RpcNamespace(namespace = "alchemyActivities")
public class AlchemyTutorialFragment extends Fragment {
    /**
     * Used only as the analytics event name in getData.
     */
    private static final String GET_DATA_PACKET = "alchemy_getActivitiesData";
    /**
     * Matches the namespace alchemyActivities joined with setData by an underscore; onDestroy
     * removes the bus handler under this key.
     */
    private static final String SET_DATA_PACKET = "alchemyActivities_setData";
    private AlchemyActivitiesAdapter adapter;
    @BindView(R.id.ae_tutorial_rv)
    private RecyclerView recyclerView;
    private ViewBinder binding;
    public AlchemyTutorialFragment() {
        super(R.layout.grand_alchemy_event_tutorial_fragment);
        // Registering at construction means setData can fire before onViewCreated, which is why
        // setData checks the adapter for null.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // The adapter must exist before getData runs, or an early reply would be dropped by the
        // null check.
        setupRecyclerView();
        getData();
    }

    private void setupRecyclerView() {
        adapter = new AlchemyActivitiesAdapter(new ArrayList<>(), this::onItemClick);
        recyclerView.setAdapter(adapter);
        // Both decoration sizes come from dimension resources converted to pixels: 5sdp for the
        // first and 100sdp for the second.
        recyclerView.addItemDecoration(new dv.ListSpaceDecoration(ViewUtils.dimenToPx(R.dimen._5sdp)));
        recyclerView.addItemDecoration(new ListEdgeDecoration(ViewUtils.dimenToPx(R.dimen._100sdp)));
    }

    private void onItemClick(AlchemyActivityItem item) {
        setMapPoint(item.id);
    }

    private void setMapPoint(int id) {
        // The activity id goes first and the event name second.
        NamedIntSender.send(id, "alchemy_ActivitySetMapPoint");
    }
    /**
     * The setData handler is removed from the event bus in onDestroy.
     */
    private void getData() {
        Analytics.track(GET_DATA_PACKET);
    }

    @rpc.Subscribe
    private void setData(List<AlchemyActivityItem> data) {
        // Data that arrives before the adapter exists is discarded, not queued.
        if (adapter == null) {
            return;
        }
        // The adapter keeps the incoming list reference itself, so later changes to that list show
        // after the next notify.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().handlers.remove(SET_DATA_PACKET);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }
}
