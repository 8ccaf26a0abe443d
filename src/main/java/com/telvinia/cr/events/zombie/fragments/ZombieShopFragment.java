package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.views.GrandZombieShopBuy;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import java.util.ArrayList;
import java.util.List;

import jq.d_2;

import jv.e_2;
import jv.f_2;
import jv.g_2;

import vv.i_2;

import w4.a_2;

import xv.c_2;

@g_2(namespace = "zombieShop")
public class ZombieShopFragment extends p_2 {
    private d_2 adapter;
    @c_2(R.id_2.duchess_shop_recycler)
    private RecyclerView recyclerView;
    private i_2 binding;

    public ZombieShopFragment() {
        super(R.layout.grand_zombie_shop_fragment);
    }

    private static void sendItemClick(kq.d_2 items) {
        e_2 rpc = new e_2("zombie_clickShopBtn");
        rpc.b(items.itemId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void showBuyDialog(kq.d_2 items) {
        // The click RPC is sent only from the dialog's callback, never on the tap itself.
        new GrandZombieShopBuy(items, () -> sendItemClick(items));
    }

    @Override
    public a_2 getDefaultViewModelCreationExtras() {
        return a_2.a_3.b;
    }

    @f_2
    private void setData(List<kq.d_2> items) {
        // Precondition: runs only after onViewCreated has set the adapter. The adapter's own list
        // is cleared and refilled in place, and an empty list leaves the grid empty.
        adapter.i.clear();
        adapter.i.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated never ran for this view.
        if (binding != null) {
            binding.b();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jv.d_2.c().a(this);

        i_2 binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new d_2(new ArrayList<>(), item -> showBuyDialog(item));

        recyclerView.setAdapter(adapter);

        recyclerView.i(new dv.c_2(h_2.o(R.dimen._130sdp)));

        // Requested only after the adapter is attached, so setData has a list to fill.
        NvEventQueueActivity.sendRPC(new e_2("zombie_getShopData"));
    }
}
