package com.telvinia.cr.events.hot_stuff.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import java.util.ArrayList;
import java.util.List;

import jv.d_2;
import jv.e_2;
import jv.f_2;
import jv.g_2;

import kn.a_2;

import vv.i_2;

import xv.c_2;

/**
 * Activity list. Tapping an item sends that activity's id so a map point is set for it.
 */
@g_2(namespace = "hotStuffActivities")
public class HotStuffActivitiesFragment extends p_2 {

    @c_2(R.id.ny_tasks_recycler)
    private RecyclerView recyclerView;
    private a_2 adapter;
    private i_2 binding;

    public HotStuffActivitiesFragment() {
        super(R.layout.grand_hot_stuff_activities_fragment);
    }

    private static void sendActivityMapPoint(ln.a_2 activity) {
        e_2 rpc = new e_2("hotStuff_ActivitySetMapPoint");
        rpc.b(activity.activityId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * Fills the adapter's list in place. This requires onViewCreated to have created the adapter
     * first, otherwise adapter is null.
     */
    @f_2
    private void setData(List<ln.a_2> data) {
        a_2 adapter = this.adapter;

        ArrayList dataList = adapter.i;
        dataList.clear();
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public w4.a_2 getDefaultViewModelCreationExtras() {
        return w4.a_2.a_3.b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        i_2 binding = this.binding;
        if (binding != null) {
            binding.b();
            this.binding = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        d_2.c().a(this);

        i_2 binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new a_2(new ArrayList<>(), HotStuffActivitiesFragment::sendActivityMapPoint);

        // The data request is sent only after the adapter exists, since setData dereferences it.
        b90.l_2.h("hotStuff_getActivitiesData");

        recyclerView.setAdapter(adapter);
        // Two decorations are added, with _4sdp and _18sdp spacing.
        recyclerView.i(new dv.g_2(h_2.o(R.dimen._4sdp)));
        recyclerView.i(new dv.e_2(h_2.o(R.dimen._18sdp)));
    }
}
