/*
 * Shows the zombie event shop as a list and lets the player buy from it over RPC. When the view is
 * created, the fragment subscribes to the event bus, binds views, attaches an adapter whose item
 * click opens a purchase dialog, and asks for shop data. The reply arrives in setData, which
 * refills the adapter. Confirming the dialog sends the chosen item's id back as a click packet.
 * The subscription lasts only as long as the view.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.views.GrandZombieShopBuy;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import jq.ZombieShopAdapter;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import inject.BindView;

@RpcNamespace(namespace = "zombieShop")
public class ZombieShopFragment extends Fragment {
    private ZombieShopAdapter adapter;
    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    private ViewBinder binding;

    public ZombieShopFragment() {
        super(R.layout.grand_zombie_shop_fragment);
    }

    /**
     * Sends one int, the item's id, in a zombie_clickShopBtn packet; it is reached only through
     * the buy dialog's confirm callback.
     */
    private static void sendItemClick(yl.ShopItem items) {
        RpcMessage rpc = new RpcMessage("zombie_clickShopBtn");
        rpc.putInt(items.itemId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void showBuyDialog(yl.ShopItem items) {
        new GrandZombieShopBuy(items, () -> sendItemClick(items));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Copies the received items into the adapter's own list and replaces whatever was shown, so an
     * empty list clears the shop.
     */
    @Subscribe
    private void setData(List<yl.ShopItem> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        rpc.EventBus.getInstance().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rpc.EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        // The @BindView fields, recyclerView here, are read only after this bind call.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new ZombieShopAdapter(new ArrayList<>(), item -> showBuyDialog(item));

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.LEFT, ViewUtils.dimenToPx(R.dimen._130sdp)));

        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getShopData"));
    }
}
