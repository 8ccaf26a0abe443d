/*
 * A fragment for the shop tab. On view creation it binds its views, attaches an empty PrizeAdapter
 * and sends prizeTime_getShopData. Items then arrive one at a time through addShopItem, which only
 * gathers them, and complete copies the gathered list into the adapter in one refresh. Selecting
 * an item looks it up by id and opens a purchase confirmation whose callback sends the buy
 * request.
 */
package com.telvinia.cr.donate.prize_time.fragments;

import adapters.PrizeAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.pirates.views.GrandPiratesBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import prizes.PrizeItem;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

@RpcNamespace(namespace = "prizeTimeShop")
public class GrandPrizeTimeShop extends Fragment {

    private ViewBinder binding;

    private PrizeAdapter adapter;

    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;

    /**
     * These are the gathered items, and onItemSelected searches this list rather than the
     * adapter's.
     */
    private final List<PrizeItem> items = new ArrayList<PrizeItem>();

    public GrandPrizeTimeShop() {
        super(R.layout.grand_prize_time_shop_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getInstance().unregister(this);

        if(this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment registers before the data request is sent, so replies can reach addShopItem
        // and complete.
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        this.adapter = new PrizeAdapter(new ArrayList<>(), this::onItemSelected, R.drawable.ic_pt);
        this.recyclerView.setAdapter(this.adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("prizeTime_getShopData"));
    }

    @Subscribe
    private void addShopItem(int id, int amount, String title, String tex, int rarity) {
        this.items.add(new PrizeItem(id, amount, title, tex, rarity));
    }

    @Subscribe
    private void complete() {
        // With nothing gathered, the adapter keeps its empty list.
        if(this.items.isEmpty()) return;

        List<PrizeItem> adapterItems = this.adapter.items;
        adapterItems.clear();
        adapterItems.addAll(this.items);
        this.adapter.notifyDataSetChanged();
    }

    private void openBuyConfirm(PrizeItem item) {
        new GrandPiratesBuyConfirmation(item, new BuyItemCallback(item), R.drawable.pt_top_up_bg, R.drawable.ic_pt);
    }

    private void onItemSelected(int id) {
        // If ids repeat, the first gathered item is used; an unknown id opens nothing.
        this.items.stream()
                .filter(item -> hasId(id, item))
                .findFirst()
                .ifPresent(this::openBuyConfirm);
    }

    private static boolean hasId(int id, PrizeItem item) {
        return item.getId() == id;
    }
}
