/*
 * Lists the event's activities and, when one is tapped, sends its id with the
 * "pirates_ActivitySetMapPoint" name through BetSender. The fragment registers on the bus in both
 * the constructor and onViewCreated. setData swaps in the received list, and onDestroyView drops
 * the setData handler entry from the bus.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import adapters.ActivityAdapter;

import items.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import decorations.BottomSpacingDecoration;
import decorations.EdgeOffsetDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "piratesActivities")
public class PiratesTutorialFragment extends Fragment {
    private static final String GET_DATA_PACKET = "pirates_getActivitiesData";
    private static final String SET_DATA_PACKET = "piratesActivities_setData";
    
    private ViewBinder binding;
    
    @BindView(R.id.ae_tutorial_rv)
    private RecyclerView recyclerView;
    
    private ActivityAdapter adapter;

    public PiratesTutorialFragment() {
        super(R.layout.grand_pirates_tutorial_fragment);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the entry keyed by SET_DATA_PACKET from the bus's handlers rather than
        // unregistering the whole fragment.
        EventBus.getInstance().handlers.remove(SET_DATA_PACKET);

        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        this.setupRecyclerView();
        // This runs after the adapter is created, so a setData reply that follows getData finds
        // the adapter set.
        EventBus.getInstance().register(this);
        this.getData();
    }

    private void setupRecyclerView() {
        this.adapter = new ActivityAdapter(new ArrayList<>(), this::handleActivityClick);

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimension(R.dimen._5sdp)));
        // A large bottom spacing leaves room below the last item.
        this.recyclerView.addItemDecoration(new BottomSpacingDecoration(ViewUtils.getDimension(R.dimen._100sdp)));
    }

    private void getData() {
        Analytics.track(GET_DATA_PACKET);
    }

    @Subscribe
    private void setData(List<ActivityItem> data) {
        // Replies that arrive before setupRecyclerView are dropped.
        if (adapter == null)
            return;

        // The adapter takes the received list object itself rather than a copy.
        this.adapter.items = data;
        this.adapter.notifyDataSetChanged();
    }

    private void handleActivityClick(ActivityItem item) {
        setMapPoint(item.id);
    }

    private void setMapPoint(int id) {
        BetSender.send(id, "pirates_ActivitySetMapPoint");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
