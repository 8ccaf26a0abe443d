/*
 * Shows a list of activity items in a recycler view and sends a tapped item's id onward as a map
 * point. When the view is created, the views are bound, an empty adapter and two spacing
 * decorations are attached, the instance is registered on the event bus and a data request is
 * sent. New data arrives through the subscribed setData, which swaps in the list. Tearing down the
 * view removes the bus entry keyed by SET_DATA_PACKET and unbinds the views.
 */
package com.telvinia.cr.events.alchemy.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.telvinia.hud.pause.BetSender;
import androidx.recyclerview.widget.RecyclerView;

import cl.ActivitiesAdapter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dl.ActivityItem;

import analytics.Analytics;

import binder.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import inject.BindView;

import qp.DividerDecoration;
import decorations.SpaceItemDecoration;

import androidx.lifecycle.viewmodel.CreationExtras;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "alchemyActivities")
public class AlchemyActivitiesFragment extends Fragment {

    private static final String GET_DATA_PACKET = "alchemy_getActivitiesData";
    private static final String SET_DATA_PACKET = "alchemyActivities_setData";

    /**
     * The bus holds this instance only while its view exists; it is registered in onViewCreated
     * and dropped in onDestroyView.
     */
    public AlchemyActivitiesFragment() {
        super(R.layout.grand_new_year_activities_fragment);
    }

    private ViewBinder binding;

    @BindView(R.id.ny_activities_recycler)
    private RecyclerView recyclerView;

    private ActivitiesAdapter adapter;

    /**
     * Static entry point that lets code outside the class reach the private click handler of a
     * given fragment instance.
     */
    public static void forwardActivityClick(AlchemyActivitiesFragment fragment, ActivityItem activityItem) {
        fragment.onActivityClick(activityItem);
    }

    private void getData() {
        Analytics.send(GET_DATA_PACKET);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bus entry keyed by the reply packet name when the view is torn down, undoing
        // the registration made in onViewCreated.
        EventBus.getInstance().handlers.remove(SET_DATA_PACKET);
        if (binding != null) {
            binding.unbind();
        }
    }

    private void onActivityClick(ActivityItem activityItem) {
        setMapPoint(activityItem.id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder viewBinder = new ViewBinder();
        // recyclerView is assigned nowhere in this class except through this annotated binding, so
        // this call must run before the adapter and decorations are attached to it below.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        adapter = new ActivitiesAdapter(new ArrayList<>(), new com.applovin.impl.sdk.ad.RowTapListener(this, 4));

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp)));
        recyclerView.addItemDecoration(new DividerDecoration(ViewUtils.getDimensionPixelSize(R.dimen._20sdp)));

        // Registration happens before the request is sent, so a handler is already in place for
        // whatever comes back.
        EventBus.getInstance().register(this);
        getData();
    }

    @Subscribe
    private void setData(List<ActivityItem> items) {
        // Skips data that comes before onViewCreated has built the adapter. Otherwise the
        // adapter's whole list is replaced rather than merged, and the full data set is redrawn.
        if (adapter == null) return;

        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    private void setMapPoint(int id) {
        BetSender.send(id, "alchemy_ActivitySetMapPoint");
    }

}
