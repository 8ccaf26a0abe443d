/*
 * Shows the pirates event crafting screen: a coin total and a recipe list. When the view is
 * created it registers with the RPC event bus, binds the annotated views and installs an empty
 * recipe adapter, then requests craft data. The bus later calls the subscribed setData with the
 * server's answer. onDestroyView reverses the registration and the view binding.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.cr.events.pirates.GrandPirates;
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

@RpcNamespace(namespace = "piratesCraft")
public class GrandPiratesCraft extends Fragment {
    @BindView(R.id.craft_skin)
    private AppCompatImageView skinView;
    @BindView(R.id.craft_list)
    private RecyclerView recyclerView;
    private EventRecipesAdapter adapter;
    private binder.ViewBinder binding;

    @BindView(R.id.count)
    private AppCompatTextView haveCoinsView;
    @BindView(R.id.need_count)
    private AppCompatTextView needCoinsView;

    /**
     * Replaced wholesale by setData, which hands the same list instance to the adapter.
     */
    private List<EventRecipe> items = new ArrayList<>();

    public GrandPiratesCraft() {
        super(R.layout.grand_pirates_craft_fragment);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras, so view models created through this fragment's default factory
        // receive no extras from it.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the bus from calling setData after the bound views are gone.
        EventBus.getInstance().unregister(this);
        if (this.binding != null)
            this.binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the RPC below so that the reply can reach setData.
        EventBus.getInstance().register(this);

        var newBinding = new binder.ViewBinder();
        newBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = newBinding;

        // The adapter starts with an empty list and shows nothing until setData supplies the
        // recipes.
        adapter = new EventRecipesAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getCraftData"));
    }

    @Subscribe
    public void setData(int needCoins, List<EventRecipe> items, boolean isPVP) {
        this.items = items;
        // The owned-coin count is read from the shared GrandPirates balance, not from the message;
        // only the needed count comes from the server.
        this.haveCoinsView.setText(NumberFormatter.format(GrandPirates.getInstance().getBalance()));
        this.needCoinsView.setText(NumberFormatter.format(needCoins));
        adapter.items = items;
        // A full refresh is used because the whole list is swapped rather than edited.
        adapter.notifyDataSetChanged();
    }

    @click.ClickHandler(anim = R.anim.btn_click, value = R.id.pirates_craft_btn, cooldown = 1000)
    private void onStartCraftClick(View view) {
        // The click only records an analytics event.
        Analytics.track("pirates_startCraft");
    }

}
