/*
 * Shows the expedition shop list and turns an item tap into a purchase dialog; confirming that
 * dialog sends the item id to the server. onViewCreated registers the fragment on the EventBus,
 * binds its views, installs an empty adapter and asks the server for shop data. The reply arrives
 * in setData, which replaces the adapter contents. onDestroyView undoes the registration and the
 * binding, so updates are handled only while the view exists.
 */
package com.telvinia.cr.events.expedition.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.expedition.views.GrandExpeditionShopBuy;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;


import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import models.ShopItem;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import binder.ViewBinder;

@RpcNamespace(namespace = "expeditionShop")
public class ExpeditionShopFragment extends Fragment {

    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    private ShopAdapter adapter;

    private ViewBinder binding;

    public ExpeditionShopFragment() {
        super(R.layout.grand_expedition_shop_fragment);
    }

    /**
     * This is the purchase dialog's confirm callback. It sends one RPC whose only payload is the
     * item id.
     */
    public static void sendShopClick(ShopItem item) {
        sendShopClickRpc(item);
    }

    public static void showShopBuy(ShopItem item) {
        showShopBuyDialog(item);
    }

    private static void sendShopClickRpc(ShopItem item) {
        RpcMessage message = new RpcMessage("expedition_clickShopBtn");
        message.putInt(item.itemId);
        NvEventQueueActivity.sendRPC(message);
    }

    private static void showShopBuyDialog(ShopItem item) {
        // Only the constructor is called and the instance is not kept. The lambda sends the click
        // RPC for this same item.
        new GrandExpeditionShopBuy(item, () -> sendShopClick(item));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops setData from touching the adapter after the view has been torn
        // down.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        // The adapter starts empty. Rows appear only after the server's shop data reaches setData.
        adapter = new ShopAdapter(new ArrayList<>(), item -> showShopBuy(item));
        recyclerView.setAdapter(adapter);

        // The request goes out after the adapter exists, because the reply is written straight
        // into adapter.items.
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_getShopData"));
    }

    @Subscribe
    private void setData(List<ShopItem> data) {
        // The contents are replaced rather than appended, so a repeated reply does not duplicate
        // rows. An empty list clears the shop.
        adapter.items.clear();
        adapter.items.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
