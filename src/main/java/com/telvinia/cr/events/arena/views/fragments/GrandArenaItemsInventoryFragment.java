/*
 * Shows only the PRIZE entries of the arena inventory in a RecyclerView and lets the player take
 * them out one by one. newInstance stores the full list and the parent GrandArenaInventory before
 * any view exists. setData keeps both the full list and a filtered prize list. onViewCreated binds
 * the views and builds the adapter over the prize list. When an item is clicked, its id is removed
 * from the full list, the list is filtered again, the adapter is sorted again, and the shortened
 * full list is passed back to the parent.
 */
package com.telvinia.cr.events.arena.views.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import host.FragmentHost;

import adapters.ArenaInventoryAdapter;

import com.telvinia.cr.events.arena.GrandArenaInventory;
import com.telvinia.cr.events.arena.data.InventoryRequestData;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import binder.ViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import inventory.ItemType;

public class GrandArenaItemsInventoryFragment extends Fragment {
    @BindView(R.id.arena_items_title)
    private AppCompatTextView titleView;

    @BindView(R.id.arena_upgrades_recycler)
    private RecyclerView itemsRecycler;

    /**
     * Holds every item type, not only prizes, so the list handed back to the parent keeps its
     * non-prize entries.
     */
    private List<InventoryRequestData> inventoryItems = new ArrayList<>();
    /**
     * The prize-only subset that the adapter displays; setData rebuilds it as a new list each
     * time.
     */
    private List<InventoryRequestData> finalInventoryItems = new ArrayList<>();

    private ArenaInventoryAdapter adapter;
    private GrandArenaInventory parent;
    private ViewBinder binding;

    /**
     * The layout is passed to Fragment, so the framework inflates it and onViewCreated receives
     * it.
     */
    public GrandArenaItemsInventoryFragment() {
        super(R.layout.grand_arena_items_inventory_fragment);
    }

    public static GrandArenaItemsInventoryFragment newInstance(
            List<InventoryRequestData> inventoryItems,
            GrandArenaInventory parent
    ) {
        GrandArenaItemsInventoryFragment fragment =  new GrandArenaItemsInventoryFragment();
        // setData runs here before any view exists, so adapter is still null and only the two
        // lists are filled.
        fragment.setData(inventoryItems);
        fragment.setParent(parent);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ViewBinder vb = new ViewBinder();
        // Binding fills titleView and itemsRecycler, so it has to come before they are used below.
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = vb;

        ViewUtils.applyGradient(titleView, 0xFFFFFFFF, 0x66FFFFFF);

        // The adapter starts with the prize list that newInstance already prepared.
        adapter = new ArenaInventoryAdapter(
                finalInventoryItems,
                i -> {
                    // Every entry whose id equals the clicked id is dropped, e.g. ids [3, 7, 3]
                    // with i = 3 leave [7]. setData then rebuilds the prize list and sorts the
                    // adapter again.
                    setData(inventoryItems = inventoryItems.stream().filter(item -> item.id != i).collect(Collectors.toCollection(ArrayList::new)));
                    // The parent receives the full remaining list, including non-prize items, not
                    // just the prizes shown here.
                    this.parent.setInventoryItems(inventoryItems);
                }
        );

        itemsRecycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null if the view was never created, so the check avoids unbinding nothing.
        if(this.binding != null) {
            this.binding.unbind();
        }
    }

    public void setParent(GrandArenaInventory parent) {
        this.parent = parent;
    }

    private void setData(List<InventoryRequestData> inventoryItems) {
        this.inventoryItems = inventoryItems;
        finalInventoryItems = this.inventoryItems.stream()
                .filter(GrandArenaItemsInventoryFragment::isPrizeItem)
                .collect(Collectors.toCollection(ArrayList::new));
        // The adapter is null when setData is called from newInstance. In that case the adapter
        // picks up finalInventoryItems when onViewCreated constructs it.
        if(adapter != null) {
            adapter.items = finalInventoryItems;
            // The adapter's items field is replaced rather than changed in place, so it has to be
            // sorted again with its current sortType to keep the chosen order.
            adapter.sort(adapter.sortType);
        }
    }

    private static boolean isPrizeItem(InventoryRequestData item) {
        return item.item_type == ItemType.PRIZE;
    }

    @ClickHandler(value = R.id.arena_items_to_upgrades_btn, cooldown = 1000)
    private void onToUpgradesBtnClick(View view) {
        final FragmentManager fm = FragmentHost.getFragmentManager();
        fm.popBackStack("upgradeFragment", 0);
    }

    @ClickHandler(value = R.id.arena_inventory_btn_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        // Closing goes through parent, so newInstance or setParent must have set it before the
        // button can be used.
        this.parent.close();
    }

}
