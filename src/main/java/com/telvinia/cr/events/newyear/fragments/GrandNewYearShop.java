/*
 * Lists shop items that arrive through the RPC event bus and drives purchases. onViewCreated
 * registers, binds, clears items, builds the adapter with the currency icon and requests the shop
 * data. addShopItem appends each item, and complete hands the list to the adapter and redraws.
 * selectItem looks up an item by id, and openBuyConfirmation opens a confirmation view whose
 * callback sends the buy request.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.y_2;
import com.telvinia.cr.events.duchess.views.GrandDuchessBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import jj.b_2;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import oh.d_2;

import androidx.lifecycle.viewmodel.CreationExtras;

import pi.c_2;

@RpcNamespace(namespace = "newyearShop")
public class GrandNewYearShop extends o_2 {

    private binder.ViewBinder binding;
    @inject.BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    private c_2 adapter;
    private final List<b_2> items = new ArrayList<>();

    public GrandNewYearShop() {
        super(R.layout.grand_ny_shop_fragment);
    }

    @Subscribe
    private void addShopItem(b_2 shopItem) {
        items.add(shopItem);
    }

    @Subscribe
    private void complete() {
        // An empty result leaves the adapter untouched, so nothing is redrawn when no items
        // arrived.
        if (items.isEmpty()) {
            return;
        }

        // Assigns the same list object the adapter was built with, then redraws. This step needs
        // onViewCreated to have set adapter.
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
        rpc.EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rpc.EventBus.getInstance().register(this);

        var binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        items.clear();
        adapter = new c_2(items, R.drawable.ic_ny_currency, new y_2(this, 3));
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("newyear_getShopData"));
    }

    private void openBuyConfirmation(b_2 item) {
        // The confirmation gets the item and the same currency icon used in the list. The callback
        // keeps the item so that its id can be sent later.
        new GrandDuchessBuyConfirmation(item, R.drawable.ic_ny_currency, new GrandNewYearShopBuyCallback(item));
    }

    private void selectItem(int id) {
        // Takes the first item whose id equals the given id. If ids are duplicated, the later
        // items are ignored; if nothing matches, nothing happens.
        items.stream().filter(it -> matchesId(id, it)).findFirst().ifPresent(new d_2(this, 1));
    }

    private static boolean matchesId(int id, b_2 it) {
        return it.getId() == id;
    }

    public static void selectItemFrom(GrandNewYearShop context, int id) {
        context.selectItem(id);
    }

    public static void openBuyConfirmationFrom(GrandNewYearShop context, b_2 item) {
        context.openBuyConfirmation(item);
    }

}
