/*
 * Shows only the UPGRADE entries of the arena inventory, with a tooltip for choosing how to sort
 * them. The data flow matches the items fragment: newInstance stores the full list and the parent,
 * setData filters the list to upgrades, and onViewCreated builds the adapter. Choosing an option
 * in the tooltip records a SortType and updates the label. The adapter is sorted only from a
 * tooltip callback that also turns the arrow back. The items button builds a
 * GrandArenaItemsInventoryFragment from the full list and places it in arena_inventory_container
 * through a transaction.
 */
package com.telvinia.cr.events.arena.views.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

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
import inventory.SortType;

public class GrandArenaUpgradeInventoryFragment extends Fragment {
    @BindView(R.id.arena_upgrades_title)
    private AppCompatTextView titleView;

    @BindView(R.id.arena_upgrades_arrow)
    private AppCompatImageView sortArrowView;

    @BindView(R.id.arena_upgrades_sort_text)
    private AppCompatTextView sortTextView;

    @BindView(R.id.arena_upgrades_sort_btn)
    private LinearLayoutCompat sortBtn;

    @BindView(R.id.arena_upgrades_recycler)
    private RecyclerView upgradesRecycler;

    /**
     * Keeps every item type so the items fragment can be built from it and filter out its prizes.
     */
    private List<InventoryRequestData> inventoryItems = new ArrayList<>();
    private List<InventoryRequestData> finalInventoryItems = new ArrayList<>();
    /**
     * Starts at NONE and is changed only by updateSort. It reaches the adapter only through the
     * sorting callback in onSortBtnClick.
     */
    private SortType sortedType = SortType.NONE;

    private ArenaInventoryAdapter adapter;
    private GrandArenaInventory parent;
    private ViewBinder binding;

    /**
     * Null until the sort button is first clicked. updateSort can only be reached from the option
     * views wired up after this is assigned.
     */
    private u60.SimpleTooltip simpleTooltip;

    public GrandArenaUpgradeInventoryFragment() {
        super(R.layout.grand_arena_upgrade_inventory_fragment);
    }

    public static GrandArenaUpgradeInventoryFragment newInstance(
            List<InventoryRequestData> inventoryItems,
            GrandArenaInventory parent
    ) {
        final GrandArenaUpgradeInventoryFragment fragment = new GrandArenaUpgradeInventoryFragment();
        // adapter is still null here, so setData only fills the lists.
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
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = vb;

        ViewUtils.applyGradient(titleView, 0xFFFFFFFF, 0x66FFFFFF);

        // The adapter starts with the upgrade-only list prepared by newInstance.
        adapter = new ArenaInventoryAdapter(
                finalInventoryItems,
                i -> {
                    // Clicks on upgrade items need no action here
                }
        );

        upgradesRecycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
                .filter(GrandArenaUpgradeInventoryFragment::isUpgradeItem)
                .collect(Collectors.toCollection(ArrayList::new));
        // Skipped during newInstance, before onViewCreated has created the adapter.
        if(adapter != null) {
            adapter.items = finalInventoryItems;
            // Sorts with the adapter's own sortType, not with sortedType.
            adapter.sort(adapter.sortType);
        }
    }

    private static boolean isUpgradeItem(InventoryRequestData item) {
        return item.item_type == ItemType.UPGRADE;
    }

    @ClickHandler(value = R.id.arena_upgrades_to_items_btn, cooldown = 1000)
    private void onToInventoryBtnClick(View view) {
        final FragmentManager fm = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        // The full unfiltered list is passed on, so the prize entries reach the items fragment.
        final GrandArenaItemsInventoryFragment itemsFragment = GrandArenaItemsInventoryFragment.newInstance(this.inventoryItems, parent);
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // The four animations are passed in pairs: entering and exiting right-to-left, then
        // entering and exiting left-to-right.
        transaction.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left, R.anim.enter_left_to_right, R.anim.exit_left_to_right);
        transaction.replace(R.id.arena_inventory_container, itemsFragment);
        transaction.addToBackStack(null);
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
    @ClickHandler(value = R.id.arena_upgrades_btn_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        this.parent.close();
    }
    @ClickHandler(value = R.id.arena_upgrades_sort_btn, cooldown = 1000)
    private void onSortBtnClick(View view) {
        // A new tooltip is built on every click, and its reference replaces the previous one in
        // simpleTooltip.
        final u60.SimpleTooltip.Builder builder = new u60.SimpleTooltip.Builder(NvUtil.getInstance().getActivity());
        builder.anchorView = sortBtn;
        builder.dismissOnInsideTouch = false;
        builder.margin = 10.0F;
        builder.gravity = Gravity.BOTTOM;
        builder.contentView(R.layout.arena_inventory_sorting_tooltip);
        builder.dismissOnOutsideTouch = true;
        builder.showArrow = false;
        // This callback only turns the arrow to 180 degrees and changes no data.
        builder.onShowListener = tooltip -> sortArrowView.animate().rotation(180).setDuration(500).start();
        // This callback turns the arrow back to 0. Only this callback applies the recorded
        // sortedType to the adapter.
        builder.onDismissListener = tooltip -> {
            sortArrowView.animate().rotation(0).setDuration(500).start();
            adapter.sort(this.sortedType);
        };
        simpleTooltip = builder.build();

        // Each of the six option ids maps to exactly one SortType, with arena_upgrades_all
        // standing for NONE.
        this.simpleTooltip.contentView.findViewById(R.id.arena_upgrades_all).setOnClickListener(v -> updateSort(v, SortType.NONE));
        this.simpleTooltip.contentView.findViewById(R.id.arena_upgrades_active).setOnClickListener(v -> updateSort(v, SortType.ACTIVE));
        this.simpleTooltip.contentView.findViewById(R.id.arena_upgrades_fight).setOnClickListener(v -> updateSort(v, SortType.FIGHT));
        this.simpleTooltip.contentView.findViewById(R.id.arena_upgrades_duels).setOnClickListener(v -> updateSort(v, SortType.DUELS));
        this.simpleTooltip.contentView.findViewById(R.id.arena_upgrades_arms_race).setOnClickListener(v -> updateSort(v, SortType.ARMS_RACE));
        this.simpleTooltip.contentView.findViewById(R.id.arena_upgrades_derby).setOnClickListener(v -> updateSort(v, SortType.DERBY));

        // The option views are wired before this call, so every option is already clickable when
        // it runs.
        this.simpleTooltip.show();
    }

    private void updateSort(View v, SortType sort) {
        // The label copies the chosen option's text only when that view is a text view; the sort
        // is recorded either way.
        if(v instanceof AppCompatTextView) {
            sortTextView.setText(((AppCompatTextView) v).getText());
        }
        // The choice is only stored here. The adapter is sorted later by the second builder
        // callback.
        this.sortedType = sort;
        this.simpleTooltip.dismiss();
    }

}
