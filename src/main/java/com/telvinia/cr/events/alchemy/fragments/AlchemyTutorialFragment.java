package com.telvinia.cr.events.alchemy.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import b90.l_2;

import com.applovin.impl.kw_2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dv.e_2;

import fv.h_2;

import java.util.ArrayList;
import java.util.List;

import jv.d_2;
import jv.g_2;

import po.f_2;

import ro.a_2;

import vv.i_2;

import xv.c_2;

/**
 * Activities list of the alchemy event. Clicking an entry sends its id with
 * "alchemy_ActivitySetMapPoint".
 */
@g_2(namespace = "alchemyActivities")
public class AlchemyTutorialFragment extends p_2 {
    private static final String GET_DATA_PACKET = "alchemy_getActivitiesData";
    private static final String SET_DATA_PACKET = "alchemyActivities_setData";
    private f_2 adapter;
    @c_2(R.id_2.ae_tutorial_rv)
    private RecyclerView recyclerView;
    private i_2 binding;
    public AlchemyTutorialFragment() {
        super(R.layout.grand_alchemy_event_tutorial_fragment);
        // Unlike the shop fragment, this registers in the constructor. setData can therefore
        // arrive before onViewCreated, which is why it checks for a null adapter.
        d_2.c().a(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        setupRecyclerView();
        getData();
    }

    private void setupRecyclerView() {
        adapter = new f_2(new ArrayList<>(), this::onItemClick);
        recyclerView.setAdapter(adapter);
        recyclerView.i(new dv.g_2(h_2.o(R.dimen._5sdp)));
        recyclerView.i(new e_2(h_2.o(R.dimen._100sdp)));
    }

    private void onItemClick(a_2 item) {
        setMapPoint(item.id);
    }

    private void setMapPoint(int id) {
        kw_2.b(id, "alchemy_ActivitySetMapPoint");
    }
    /**
     * The same constant is removed from d_2.c().d in onDestroyView.
     */
    private void getData() {
        l_2.h(GET_DATA_PACKET);
    }

    @jv.f_2
    private void setData(List<a_2> data) {
        // Data that arrives before setupRecyclerView has run is dropped, not queued.
        if (adapter == null) {
            return;
        }
        // The adapter holds the received list reference, not a copy made here.
        adapter.i = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        d_2.c().d.remove(GET_DATA_PACKET);
        if (binding != null) {
            binding.b();
        }
    }

    @Override
    public w4.a_2 getDefaultViewModelCreationExtras() {
        return w4.a_2.a_3.b;
    }
}
