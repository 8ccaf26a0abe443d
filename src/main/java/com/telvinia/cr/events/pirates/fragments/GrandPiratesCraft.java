package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import ap.c_2;

import b0.z0_2;

import com.telvinia.cr.events.pirates.GrandPirates;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.t_2;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import no.d_2;
import no.e_2;
import no.f_2;
import no.g_2;

import qk.a_2;

import rk.b_2;

@g_2(namespace = "piratesCraft")
public class GrandPiratesCraft extends o_2 {
    @c_2(R.id_2.craft_skin)
    private AppCompatImageView skinView;
    @c_2(R.id_2.craft_list)
    private RecyclerView recyclerView;
    private a_2 adapter;
    private yo.j_2 binding;

    @c_2(R.id_2.count)
    private AppCompatTextView haveCoinsView;
    @c_2(R.id_2.need_count)
    private AppCompatTextView needCoinsView;

    private List<b_2> items = new ArrayList<>();

    public GrandPiratesCraft() {
        super(R.layout.grand_pirates_craft_fragment);
    }

    @Override
    public p4.a_2 getDefaultViewModelCreationExtras() {
        return p4.a_2.a_3.b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.binding != null)
            this.binding.b();
    }

    /**
     * The adapter starts empty. Rows appear only when the server answers the craft data request
     * sent at the end of this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        d_2.b().a(this);

        var newBinding = new yo.j_2();
        newBinding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = newBinding;

        adapter = new a_2(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        NvEventQueueActivity.sendRPC(new e_2("pirates_getCraftData"));
    }

    /**
     * Called in answer to the craft data request. It replaces the list rather than appending to
     * it, so each call shows only the latest items.
     */
    @f_2
    public void setData(int needCoins, List<b_2> items, boolean isPVP) {
        this.items = items;
        // The owned coin count comes from the GrandPirates instance, not from the message, so it
        // shows that balance as of this call.
        this.haveCoinsView.setText(z0_2.E(GrandPirates.getInstance().getBalance()));
        this.needCoinsView.setText(z0_2.E(needCoins));
        adapter.i = items;
        adapter.notifyDataSetChanged();
    }

    @zo.b_2(anim = 2130771986, value = 2131362986, cooldown = 1000)
    private void onStartCraftClick(View view) {
        t_2.d("pirates_startCraft");
    }

}
