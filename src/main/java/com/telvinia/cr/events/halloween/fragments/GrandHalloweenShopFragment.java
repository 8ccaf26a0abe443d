/*
 * Shows the Halloween event shop and lets the player buy an item after a confirmation dialog.
 * onViewCreated clears the item list, registers with the EventBus, gives the adapter its own empty
 * list and sends the shop data request. addShopItem calls build EventPrizeItem objects, and
 * complete copies them into the adapter's list. Selecting a row looks up its item by id and opens
 * the confirmation, whose confirm action sends a buy RPC carrying that id.
 */
package com.telvinia.cr.events.halloween.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.pirates.views.GrandPiratesBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import rpc.Subscribe;
import rpc.RpcNamespace;

import po.d_2;

import ro.EventPrizeItem;

import binder.ViewBinder;

import inject.BindView;

@RpcNamespace(namespace = "halloweenShop")
public class GrandHalloweenShopFragment extends p_2 {
    @BindView(R.id.duchess_shop_recycler) private RecyclerView recyclerView;

    private d_2 adapter;
    private ViewBinder binding;
    private final List<EventPrizeItem> items = new ArrayList<>();

    public GrandHalloweenShopFragment() {
        super(R.layout.grand_halloween_shop_fragment);
    }

    @Subscribe
    private void addShopItem(final int id, final int type, final String title, final String iconName, final int cost) {
        this.items.add(new EventPrizeItem(id, type, title, iconName, cost));
    }

    @Subscribe
    private void complete() {
        // An empty reply leaves whatever the adapter already shows.
        if (this.items.isEmpty()) {
            return;
        }

        // Discards cached row views before the data is swapped, so rebound rows are not taken from
        // the old pool.
        recyclerView.getRecycledViewPool().clear();
        // The adapter holds a list of its own, so its contents are replaced with a copy of items
        // rather than shared with them.
        final List<EventPrizeItem> adapterItems = this.adapter.i;
        adapterItems.clear();
        adapterItems.addAll(this.items);
        this.adapter.notifyDataSetChanged();
    }

    private void showBuyConfirmation(final EventPrizeItem item) {
        new GrandPiratesBuyConfirmation(item, new zi.ConfirmDeclineListener() {
            @Override public void confirmed() {
                final rpc.RpcMessage rpc = new rpc.RpcMessage("halloween_buyItem");
                rpc.putInt(item.getId());
                NvEventQueueActivity.sendRPC(rpc);
            }

            // Declining sends no RPC.
            @Override public void declined() {

            }
        }, R.drawable.halloween_main_bg, R.drawable.ic_halloween);
    }

    private void selectItem(final int itemId) {
        // Uses the first item whose id matches. An id with no match opens no dialog.
        this.items.stream()
                .filter(item -> item.getId() == itemId)
                .findFirst().ifPresent(this::showBuyConfirmation);
    }

    @Override public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        rpc.EventBus.getInstance().unregister(this);

        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before the request, so items from an earlier view are not listed twice.
        this.items.clear();
        rpc.EventBus.getInstance().register(this);

        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, view);

        this.adapter = new d_2(new ArrayList<>(), this::selectItem, R.drawable.ic_halloween);
        recyclerView.setAdapter(this.adapter);

        final rpc.RpcMessage rpc = new rpc.RpcMessage("halloween_getShopData");
        NvEventQueueActivity.sendRPC(rpc);
    }
}
