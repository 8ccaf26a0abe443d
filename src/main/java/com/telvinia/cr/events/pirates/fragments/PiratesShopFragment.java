/*
 * Lists the items of the event shop and starts a purchase when one is tapped. Once the view
 * exists, it requests shop data by RPC; the reply reaches setData through the event bus, which
 * refills the list the adapter shares and redraws it. A tap turns the ShopItem into a PrizeItem
 * and opens a confirmation dialog whose listener sends the buy request.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.pirates.views.GrandPiratesBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import models.ShopItemData;


import items.PrizeItem;
import items.ShopItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import decorations.SpaceItemDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "piratesShop")
public class PiratesShopFragment extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;

    /**
     * This is the same list instance the adapter holds, so setData changes it in place instead of
     * replacing it.
     */
    private final List<ShopItem> items = new ArrayList<>();

    private ShopAdapter adapter;

    public PiratesShopFragment() {
        super(R.layout.grand_pirates_shop_fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The bus subscription is tied to the view's lifetime, from onViewCreated to here.
        EventBus.getInstance().unregister(this);

        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        // The adapter is created before the request goes out, so the reply has an adapter to
        // notify.
        adapter = new ShopAdapter(items, this::handleShopItemClick);

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._160sdp)));

        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getShopData"));
    }

    // Feeds sample shop items through the event bus.
    private static void sendTestData() {
        EventBus.getInstance().post("piratesShop_setData", Arrays.asList(
                new ShopItemData(0, "veh_3270", "Test Prize (3270)", 2, 99),
                new ShopItemData(1, "veh_603", "Test Prize 1 (603)", 2, 421),
                new ShopItemData(2, "veh_3259", "Test Prize 2 (3259)", 2, 11),
                new ShopItemData(3, "veh_3257", "Test Prize 3 (3257)", 2, 521),
                new ShopItemData(4, "veh_3270", "Test Prize 4 (3270)", 2, 100),
                new ShopItemData(5, "veh_603", "Test Prize 5 (603)", 2, 21),
                new ShopItemData(6, "veh_3259", "Test Prize 6 (3259)", 2, 55),
                new ShopItemData(7, "veh_3257", "Test Prize 7 (3257)", 2, 120)
        ));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    private void setData(List<ShopItem> newItems) {
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    private void handleShopItemClick(ShopItem shopItem) {
        // Copies the fields the confirmation dialog needs, using piastresPrice as the price.
        final PrizeItem item = new PrizeItem(
                shopItem.itemId,
                shopItem.piastresPrice,
                shopItem.title,
                shopItem.texture,
                shopItem.rarity
        );

        // Only confirming sends anything, through ShopBuyListener's onConfirm; cancelling does
        // nothing.
        new GrandPiratesBuyConfirmation(
                item,
                new ShopBuyListener(item),
                R.drawable.pirates_bg,
                R.drawable.ic_pc
        );
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
