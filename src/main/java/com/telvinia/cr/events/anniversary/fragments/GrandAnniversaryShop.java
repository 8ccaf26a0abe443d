/*
 * Lists shop items for the "anniversaryShop" namespace and starts a purchase when one is tapped.
 * After registering and binding, onViewCreated clears the item list, builds a c_2 adapter over it
 * and sends "anniversary_getShopData". addShopItem calls fill the list, and complete publishes it
 * to the adapter. A tap hands back an item id, which is looked up in the list and opened in a
 * GrandAnniversaryBuyConfirmation whose callback sends the buy request.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.anniversary.views.GrandAnniversaryBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import jj.b_2;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import androidx.lifecycle.viewmodel.CreationExtras;

import pi.c_2;

@RpcNamespace(namespace = "anniversaryShop")
public class GrandAnniversaryShop extends o_2 {

    @inject.BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;

    /**
     * Shared with the adapter both through its constructor and through complete, and emptied on
     * each onViewCreated.
     */
    private final List<b_2> items = new ArrayList<>();

    private c_2 adapter;

    private binder.ViewBinder binding;

    public GrandAnniversaryShop() {
        super(R.layout.grand_anniversary_shop_fragment);
    }

    @Subscribe
    private void addShopItem(b_2 item) {
        items.add(item);
    }

    /**
     * The confirmation gets a GrandAnniversaryShopBuyCallback built for the same item, so
     * confirming sends that item's id.
     */
    private void buyConfirmation(b_2 item, int icon) {
        new GrandAnniversaryBuyConfirmation(item, icon, new GrandAnniversaryShopBuyCallback(item));
    }

    @Subscribe
    private void complete() {
        // An empty batch leaves the adapter's current rows untouched rather than redrawing.
        if (items.isEmpty()) {
            return;
        }

        // Assigns the same list object the adapter was constructed with, then redraws every row.
        adapter.i = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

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
        EventBus.getInstance().register(this);
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        items.clear();

        // Maps the tapped id back to an item with a linear search. The first item with that id
        // wins, and an id not in the list does nothing.
        adapter = new c_2(items, R.drawable.ic_anniversary, id -> items.stream().filter(it -> it.getId() == id).findFirst().ifPresent(item -> buyConfirmation(item, R.drawable.ic_anniversary)));
        recyclerView.setAdapter(adapter);
        NvEventQueueActivity.sendRPC(new RpcMessage("anniversary_getShopData"));
    }
}
