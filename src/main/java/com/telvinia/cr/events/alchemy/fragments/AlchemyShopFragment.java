/*
 * Shows the alchemy event shop list and routes each tap to a purchase or unlock dialog.
 * onViewCreated registers with the event bus, binds views, builds the adapter and sends
 * alchemy_getShopData. The reply arrives through the subscribed setData, which may prepend a
 * locator row and then replaces the adapter contents. handleItemClick picks a dialog per item and
 * hands it a static callback that sends an RPC or records an analytics event. onDestroyView undoes
 * the registration and binding made in onViewCreated.
 */
package com.telvinia.cr.events.alchemy.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.telvinia.cr.events.alchemy.views.GrandAlchemyShopBuy;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyShopBuyLocator;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyShopBuyLocatorFree;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyShopUnlock;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcNamespace;

import binder.ViewBinder;

import xk.AlchemyShopAdapter;

import inject.BindView;

import yk.AlchemyShopItem;

@RpcNamespace(namespace = "alchemyShop")
public class AlchemyShopFragment extends Fragment {
    /**
     * Created once per view in onViewCreated; setData refills its item list in place rather than
     * replacing it.
     */
    private AlchemyShopAdapter adapter;
    /**
     * Injected by the ViewBinder in onViewCreated, so it stays null until bind has run.
     */
    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    /**
     * Holds the last price received in setData and is passed to both locator dialogs; it stays 0
     * until the first reply arrives.
     */
    private int potionLocatorPrice;
    private ViewBinder binding;
    public AlchemyShopFragment() {
        super(R.layout.grand_alchemy_event_shop_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, so setData is delivered
        // only while the view exists.
        EventBus.getInstance().register(this);
        binding = new ViewBinder();
        // This must run before the adapter is attached, because recyclerView is filled in by this
        // bind.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // The adapter must exist before the shop request goes out on the next line, because
        // setData writes into adapter.items without a null check.
        adapter = new AlchemyShopAdapter(new ArrayList<>(), this::handleItemClick);
        recyclerView.setAdapter(adapter);
        NvEventQueueActivity.sendRPC(new rpc.RpcMessage("alchemy_getShopData"));
    }

    /**
     * Checks run in a fixed order: the locator row first, then status 1 for unlock, and every
     * other item opens the buy dialog. For example, itemId 7 with status 1 opens
     * GrandAlchemyShopUnlock, and the same item with status 0 opens GrandAlchemyShopBuy.
     */
    private void handleItemClick(AlchemyShopItem item) {
        // itemId -1 marks the potion locator entry added in setData
        if (item.itemId == -1) {
            // The item's gcPrice selects the free or the paid locator dialog, but both dialogs
            // receive the stored potionLocatorPrice.
            if (item.gcPrice == 0) {
                new GrandAlchemyShopBuyLocatorFree(potionLocatorPrice, AlchemyShopFragment::reportLocatorGcOne);
            } else {
                new GrandAlchemyShopBuyLocator(potionLocatorPrice, AlchemyShopFragment::reportLocatorGcTwo, AlchemyShopFragment::reportLocatorAd);
            }
            return;
        }

        if (item.status == 1) {
            // The unlock and buy callbacks send the same alchemy_clickShopBtn packet with the item
            // id; the dialog decides whether to invoke the callback.
            new GrandAlchemyShopUnlock(item, () -> reportShopClick(item));
            return;
        }

        new GrandAlchemyShopBuy(item, () -> reportBuyClick(item));
    }

    private static void reportShopClick(AlchemyShopItem item) {
        rpc.RpcMessage packet = new rpc.RpcMessage("alchemy_clickShopBtn");
        packet.putInt(item.itemId);
        NvEventQueueActivity.sendRPC(packet);
    }

    private static void reportBuyClick(AlchemyShopItem item) {
        rpc.RpcMessage packet = new rpc.RpcMessage("alchemy_clickShopBtn");
        packet.putInt(item.itemId);
        NvEventQueueActivity.sendRPC(packet);
    }

    private static void reportLocatorGcTwo() {
        Analytics.track("alchemy_buyLocatorGC");
    }

    private static void reportLocatorGcOne() {
        Analytics.track("alchemy_buyLocatorGC");
    }

    private static void reportLocatorAd() {
        Analytics.track("alchemy_buyLocatorAd");
    }

    /**
     * Handles the shop reply in the alchemyShop namespace and mutates the incoming list. A price
     * of 50 with 3 items gives 4 rows with the locator first. A price of -1 leaves the 3 items
     * unchanged.
     */
    @rpc.Subscribe
    private void setData(int potionLocatorPrice, List<AlchemyShopItem> items) {
        this.potionLocatorPrice = potionLocatorPrice;
        Log.i("AlchemyShopFragment", "setData: potionLocatorPrice = " + potionLocatorPrice);
        if (potionLocatorPrice != -1) {
            AlchemyShopItem locatorItem = new AlchemyShopItem(-1, "potion_locator", strings.StringResources.getString(R.string.potion_locator), 0, 0, potionLocatorPrice, 0);
            items.add(0, locatorItem);
        }
        // Clearing before addAll makes each reply replace the rows instead of appending, so
        // repeated replies never duplicate entries.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // View model factories get empty creation extras, so none of the fragment's defaults, such
        // as its arguments, reach them.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
    }
}
