/*
 * Shows the shop tab's items and opens a purchase confirmation when an item is tapped.
 * onViewCreated empties the item list, registers on EventBus, binds the recycler and attaches an
 * ItemAdapter over that list with the event's currency icon. addShopItem appends items as they
 * arrive, and complete redraws the list. Tapping an item goes to openConfirmation, which builds a
 * GrandDuchessBuyConfirmation whose BuyCallback holds the item and the bw_buyItem key.
 */
package com.telvinia.cr.events.bw.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.cr.events.duchess.fragments.BuyCallback;
import com.telvinia.cr.events.duchess.views.GrandDuchessBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import shop.ShopItem;

import shoplist.ItemAdapter;

import inject.BindView;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "bwShop")
public class GrandBWShop extends Fragment {
    private ViewBinder binding;
    /**
     * Items accumulate across addShopItem calls and are cleared each time the view is created.
     */
    private final List<ShopItem> items= new ArrayList<>();

    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;

    /**
     * Created in onViewCreated, so complete needs a created view whenever the list is non-empty.
     */
    private ItemAdapter adapter;

    public GrandBWShop() {
        super(R.layout.grand_bw_shop_fragment);
    }

    @Subscribe
    private void addShopItem(ShopItem item) {
        // The item is stored without a redraw, and duplicates are kept.
        items.add(item);
    }

    @Subscribe
    private void complete() {
        // An empty list skips the redraw, so nothing happens if no items arrived. That case also
        // never reads the adapter.
        if (items.isEmpty()) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    // A tap on an item asks to confirm its purchase in the event's currency.
    private void openConfirmation(ShopItem item) {
        // The confirmation object is not kept in a field. The currency icon is the same one the
        // adapter is given.
        new GrandDuchessBuyConfirmation(item, R.drawable.ic_bw_currency, new BuyCallback(item, "bw_buyItem"));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is cleared before registering on the bus, so items from an earlier view are
        // gone before any new addShopItem can arrive.
        items.clear();
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // The adapter shares the items list and sends taps to openConfirmation.
        adapter = new ItemAdapter(items, R.drawable.ic_bw_currency, this::openConfirmation);
        recyclerView.setAdapter(adapter);
        Analytics.track("bw_getShopData");
    }
}
