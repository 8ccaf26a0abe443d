/*
 * Shows the event's activity list in a RecyclerView. When its view is created it registers on the
 * event bus, binds its views and sets an empty adapter. The adapter's click callback sends the
 * activity id to the server as a map-point request. Pushed `setData` messages replace the
 * adapter's items. Destroying the view unregisters and unbinds.
 */
package com.telvinia.cr.events.hot_stuff.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import kn.HotStuffActivityAdapter;

import binder.ViewBinder;

import inject.BindView;

@RpcNamespace(namespace = "hotStuffActivities")
public class HotStuffActivitiesFragment extends Fragment {

    @BindView(R.id.ny_tasks_recycler)
    private RecyclerView recyclerView;
    private HotStuffActivityAdapter adapter;
    private ViewBinder binding;

    public HotStuffActivitiesFragment() {
        super(R.layout.grand_hot_stuff_activities_fragment);
    }

    /**
     * Sends only the activity's activityId, as one int, in a "hotStuff_ActivitySetMapPoint"
     * message.
     */
    private static void sendActivityMapPoint(ln.HotStuffActivity activity) {
        RpcMessage rpc = new RpcMessage("hotStuff_ActivitySetMapPoint");
        rpc.putInt(activity.activityId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * Clears and refills the adapter's own list in place and redraws every row; an empty list
     * empties the view. The adapter exists only after `onViewCreated`.
     */
    @Subscribe
    private void setData(List<ln.HotStuffActivity> data) {
        HotStuffActivityAdapter adapter = this.adapter;

        ArrayList dataList = adapter.items;
        dataList.clear();
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns empty creation extras instead of the Fragment default.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with registering in `onViewCreated`, so only a fragment with a
        // live view receives `setData`.
        EventBus.getInstance().unregister(this);
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
            this.binding = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Starts empty; rows appear only after a `setData` message.
        adapter = new HotStuffActivityAdapter(new ArrayList<>(), HotStuffActivitiesFragment::sendActivityMapPoint);

        analytics.Analytics.track("hotStuff_getActivitiesData");

        recyclerView.setAdapter(adapter);
        // Two decorations are added: spacing between items and extra space after the last one.
        recyclerView.addItemDecoration(new decorations.SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._4sdp)));
        recyclerView.addItemDecoration(new decorations.BottomSpacingDecoration(ViewUtils.dimenToPx(R.dimen._18sdp)));
    }
}
