/*
 * Shows the shop's booster list in a RecyclerView and turns a tap on an item into a purchase
 * confirmation. When the view is created, the fragment registers with the EventBus, binds its
 * views, installs an empty BoostsAdapter and sends the bloggersBattle_getShopBoostersData RPC. The
 * @Subscribe setData method then fills the adapter. Registration and binding last until
 * onDestroyView, which undoes both.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments.shop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersShopConfirm;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import adapters.BoostsAdapter;

import com.telvinia.cr.events.battle_of_the_bloggers.models.BoosterItem;

import inject.BindView;

import decorations.EdgeOffsetDecoration;
import decorations.ItemOffsetDecoration;

import ui.ViewUtils;

import binder.ViewBinder;

@RpcNamespace(namespace = "bloggersBattleShopBoosters")
public class ShopBoostsFragment extends Fragment {
    @BindView(R.id.botb_shop_boosts_recycler)
    private RecyclerView recyclerView;
    private BoostsAdapter adapter;

    private ViewBinder binding;


    public ShopBoostsFragment() {
        super(R.layout.grand_battle_of_the_bloggers_shop_boosts_fragment);
    }

    /**
     * Replaces the whole list in place and rebinds every row, so an empty list clears the shop. It
     * dereferences adapter, so it depends on onViewCreated having created one.
     */
    @Subscribe
    private void setData(List<BoosterItem> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each tap builds a new GrandBattleOfTheBloggersShopConfirm from the tapped item, and this
     * fragment keeps no reference to it.
     */
    private void buyBoost(BoosterItem itemData) {
        new GrandBattleOfTheBloggersShopConfirm(itemData);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView, so the fragment is registered only
        // while it has a view.
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(getActivity(), ShopBoostsFragment.this, view);
        // Kept in a field so that onDestroyView can unbind the same binder. The bind call fills
        // recyclerView, which the lines below use.
        this.binding = binding;

        List<BoosterItem> items = new ArrayList<>();

        // The list starts empty, and rows only appear once setData refills the adapter.
        adapter = new BoostsAdapter(item -> {
            buyBoost(item);
        }, items);

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.LEFT,
          ViewUtils.dimenToPx(R.dimen._10sdp)));

        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), false));

        // Sent only after the adapter is attached to the RecyclerView.
        NvEventQueueActivity.sendRPC(new RpcMessage("bloggersBattle_getShopBoostersData"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        ViewBinder binding = this.binding;

        if (binding != null) {
            binding.unbind();
        }
    }
}
