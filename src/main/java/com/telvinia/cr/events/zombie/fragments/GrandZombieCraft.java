package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import b0.z0_2;

import com.telvinia.cr.events.zombie.GrandZombie;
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

@g_2(namespace = "zombieCraft")
public class GrandZombieCraft extends o_2 {
    @ap.c_2(R.id_2.need_count)
    private AppCompatTextView needCoinsView;
    @ap.c_2(R.id_2.count)
    private AppCompatTextView haveCoinsView;
    @ap.c_2(R.id_2.craft_list)
    private RecyclerView recyclerView;
    private a_2 adapter;
    /**
     * Replaced wholesale by setData; the adapter starts with its own empty list instead.
     */
    private List<b_2> items = new ArrayList<>();
    private yo.j_2 binding;

    public GrandZombieCraft() {
        super(R.layout.grand_zombie_craft_fragment);
    }

    @zo.b_2(value = R.id_2.craftTask1, cooldown = 1000, anim = 2130771986)
    private void onStartCraftClick(View view) {
        t_2.d("zombie_startCraft");
    }

    @Override
    public p4.a_2 getDefaultViewModelCreationExtras() {
        return p4.a_2.a_3.b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            binding.b();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the craft request goes out at the end of this method.
        d_2.b().a(this);
        binding = new yo.j_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        adapter = new a_2(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Sent only after the adapter is attached, since setData writes to adapter.i and would
        // fail on a null adapter.
        NvEventQueueActivity.sendRPC(new e_2("zombie_getCraftData"));
    }

    @f_2
    public void setData(int needCount, List<b_2> items) {
        this.items = items;
        // The balance is read from GrandZombie when setData runs, so later balance changes show
        // only on the next setData.
        haveCoinsView.setText(z0_2.E(GrandZombie.getInstance().getBalance()));
        needCoinsView.setText(z0_2.E(needCount));
        // The adapter now holds the caller's list itself, not a copy.
        adapter.i = items;
        adapter.notifyDataSetChanged();
    }
}
