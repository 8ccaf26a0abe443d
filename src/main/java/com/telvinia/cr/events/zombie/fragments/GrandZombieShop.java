/*
 * Shows the shop tab and starts purchases. When the view is created, it joins the event bus, binds
 * the views, clears old items, attaches an adapter over the items list and requests
 * zombie_getShopData. The server replies with one addShopItem call per item and then complete,
 * which points the adapter at the list and redraws it. Tapping an item passes its id to
 * selectItemById, which opens a buy confirmation whose callback sends the purchase.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.views.GrandZombieBuyConfirmation;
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

import rk.EventShopItem;

@RpcNamespace(namespace = "zombieShop")
public class GrandZombieShop extends Fragment {
    private final List<EventShopItem> items = new ArrayList<>();
    @inject.BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    private binder.ViewBinder binding;

    private EventShopAdapter adapter;

    public GrandZombieShop() {
        super(R.layout.grand_zombie_shop_fragment);
    }

    @Subscribe
    private void addShopItem(int id, int amount, String name,
                             String description,
                             int price) {
        EventShopItem item = new EventShopItem(id, amount, name, description, price);
        // Items only collect here; the list is not redrawn until complete arrives.
        items.add(item);
    }

    @Subscribe
    private void complete() {
        // With no items, the adapter is left as it is and nothing is redrawn.
        if (items.isEmpty()) {
            return;
        }

        // Points the adapter at the collected items and redraws every row.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public static void selectItem(GrandZombieShop shop, int id) {
        shop.selectItemById(id);
    }

    public static void confirmPurchase(GrandZombieShop shop,
                                       EventShopItem item) {
        shop.showBuyConfirmation(item);
    }

    private static boolean hasId(int id, EventShopItem item) {
        return item.getId() == id;
    }

    private void showBuyConfirmation(EventShopItem item) {
        // The callback carries the same item, so confirming sends that item's id in the purchase
        // request.
        new GrandZombieBuyConfirmation(item, new GrandZombieBuyCallback(item), R.drawable.zombie_buy_bg, R.drawable.ic_zc);
    }

    private void selectItemById(int id) {
        // Ids are matched in insertion order: with duplicate ids the first item wins, and an
        // unknown id opens nothing.
        items.stream()
                .filter(item -> hasId(id, item))
                .findFirst()
                .ifPresent(item -> confirmPurchase(this, item));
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
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Clearing before the new request keeps items from an earlier view from showing up again
        // alongside the fresh reply.
        items.clear();
        adapter = new EventShopAdapter(items, id -> selectItem(this, id));
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getShopData"));
    }
}
