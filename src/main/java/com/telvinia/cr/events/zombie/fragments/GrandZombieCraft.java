/*
 * Shows the crafting tab: the coins a craft needs, the player's current balance and a list of
 * recipes. When the view is created, it joins the event bus, binds the views, attaches an empty
 * recipes adapter and requests zombie_getCraftData. The reply reaches setData, which replaces the
 * list and refreshes both counts. Leaving the view unsubscribes the fragment and unbinds the
 * views.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import com.telvinia.cr.events.zombie.GrandZombie;
import com.telvinia.launcher.R;
import analytics.Analytics;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import qk.EventRecipesAdapter;

import rk.EventRecipe;

@RpcNamespace(namespace = "zombieCraft")
public class GrandZombieCraft extends Fragment {
    @inject.BindView(R.id.need_count)
    private AppCompatTextView needCoinsView;
    @inject.BindView(R.id.count)
    private AppCompatTextView haveCoinsView;
    @inject.BindView(R.id.craft_list)
    private RecyclerView recyclerView;
    private EventRecipesAdapter adapter;
    /**
     * Starts as an empty list so the field is not null before the first setData; it is then
     * replaced by the list that the reply carries.
     */
    private List<EventRecipe> items = new ArrayList<>();
    private binder.ViewBinder binding;

    public GrandZombieCraft() {
        super(R.layout.grand_zombie_craft_fragment);
    }

    @click.ClickHandler(value = R.id.craftTask1, cooldown = 1000, anim = R.anim.btn_click)
    private void onStartCraftClick(View view) {
        // Only records analytics; this click does not request a craft.
        Analytics.track("zombie_startCraft");
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first keeps a late reply from reaching setData while the view and its
        // bound text views are being torn down.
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
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        adapter = new EventRecipesAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Sent only after the adapter is attached, since setData writes to adapter.items and would
        // fail on a null adapter.
        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getCraftData"));
    }

    @Subscribe
    public void setData(int needCount, List<EventRecipe> items) {
        this.items = items;
        // The balance is read from the GrandZombie singleton, not from this reply, so it shows
        // whatever value that object holds when the data arrives.
        haveCoinsView.setText(NumberFormatter.format(GrandZombie.getInstance().getBalance()));
        needCoinsView.setText(NumberFormatter.format(needCount));
        // The adapter gets the same list reference as this.items, and notifyDataSetChanged redraws
        // every row.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
