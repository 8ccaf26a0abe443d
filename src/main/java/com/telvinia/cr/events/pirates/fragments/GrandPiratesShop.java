/*
 * Shows the pirates event shop as a list. When the view is created it registers with the RPC event
 * bus and binds views. It then installs an adapter over the fragment's own item list, clears that
 * list and requests shop data. The server delivers items one per addShopItem call, and complete
 * refreshes the adapter once the batch is in. The adapter can report an item id back, and the
 * fragment looks up the matching item.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import inject.BindView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import androidx.lifecycle.viewmodel.CreationExtras;

import qk.EventShopAdapter;

@RpcNamespace(namespace = "piratesShop")
public class GrandPiratesShop extends o_2 {
    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    private EventShopAdapter adapter;
    private binder.ViewBinder binding;

    /**
     * This same instance is passed to the adapter, so items added here appear there after a
     * refresh.
     */
    private final List<rk.EventShopItem> items = new ArrayList<>();

    public GrandPiratesShop() {
        super(R.layout.grand_pirates_shop_fragment);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rpc.EventBus.getInstance().unregister(this);
        if (this.binding != null)
            this.binding.unbind();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rpc.EventBus.getInstance().register(this);

        var newBinding = new binder.ViewBinder();
        newBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = newBinding;

        // The callback receives an item id from the adapter.
        adapter = new EventShopAdapter(items, this::applyDefaultToFirstMatch);
        recyclerView.setAdapter(adapter);
        // Clearing after the adapter is created is harmless because both share this list; it drops
        // items left from an earlier view.
        items.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getShopData"));
    }

    @Subscribe
    private void addShopItem(int amount, int remaining, String iconPath, String title, int coinsCost) {
        // Items are appended in arrival order without notifying the adapter; the display waits for
        // complete.
        items.add(new rk.EventShopItem(amount, remaining, iconPath, title, coinsCost));
    }

    @Subscribe
    private void complete() {
        // An empty batch triggers no refresh, so the adapter keeps what it already shows.
        if (items.isEmpty()) return;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    private void applyDefaultToFirstMatch(int itemid) {
        // Passes the first item whose id equals itemid to ignoreItem; if no item matches, nothing
        // happens.
        items.stream().filter(it -> GrandPiratesShop.isItemWithId(itemid, it)).findFirst().ifPresent(GrandPiratesShop::ignoreItem);
    }

    private static boolean isItemWithId(int itemid, rk.EventShopItem item) {
        return item.getId() == itemid;
    }

    private static void ignoreItem(rk.EventShopItem t) {

    }
}
