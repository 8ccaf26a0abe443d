/*
 * Shows the halloween shop's booster block as a four-column grid. The adapter is built in
 * onViewCreated with a click handler that opens a purchase confirmation for the tapped booster.
 * Confirming sends a buy RPC carrying that booster's id. update replaces the adapter's items and
 * redraws the list, so it must run after the view has been created.
 */
package com.telvinia.cr.events.halloween_new.features.shop.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.telvinia.cr.events.halloween_new.features.shop.GrandHalloweenBuyBoosterConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import adapters.BoosterAdapter;

import models.Booster;

import base.ShopBlockFragment;

import java.util.ArrayList;
import java.util.List;

import decorations.GridSpacingDecoration;
import decorations.SpaceItemDecoration;

import ui.ViewUtils;

import rpc.RpcMessage;

public class HWShopBlock3Fragment extends ShopBlockFragment {
    private BoosterAdapter adapter;

    /** UI fields */

    @BindView(R.id.recycler)
    private RecyclerView recycler;

    public HWShopBlock3Fragment() { }

    /**
     * Constructing the confirmation shows it; the purchase RPC is sent only if the confirmation
     * runs its callback.
     */
    private static void openBuyBoosterConfirmation(Booster booster) {
        new GrandHalloweenBuyBoosterConfirmation(booster,
                () -> sendBuyBoosterRequest(booster));
    }

    private static void sendBuyBoosterRequest(Booster booster) {
        RpcMessage message = new RpcMessage("halloweenShop_buyBooster");

        message.setId(booster.getId());

        NvEventQueueActivity.sendRPC(message);
    }

    /** Overrides */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logged every time the view is created, not only when it is first shown.
        Analytics.logEvent(
                "halloween_getShopBoosters"
        );

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // A static method reference, so the handler holds no reference to this fragment.
        BoosterAdapter adapter = new BoosterAdapter(HWShopBlock3Fragment::openBuyBoosterConfirmation);
        this.adapter = adapter;

        recycler.setAdapter(adapter);
        recycler.setHasFixedSize(true);

        Activity activity = NvUtil.getInstance().getActivity();
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));

        int dp5 = ViewUtils.getDimenPx(R.dimen._5sdp);

        // The same 5sdp value, converted to pixels, spaces the items for both decorations.
        recycler.addItemDecoration(new SpaceItemDecoration(dp5, true));
        recycler.addItemDecoration(new GridSpacingDecoration(dp5, 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.halloween_shop_block3_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void update(List<Booster> boosters) {
        BoosterAdapter adapter = this.adapter;
        // The adapter's own list is cleared and refilled in place; an empty list leaves the grid
        // empty.
        ArrayList<Booster> adapterItems = adapter.items;

        adapterItems.clear();
        adapterItems.addAll(boosters);

        // A full redraw follows because the whole list may have changed.
        adapter.notifyDataSetChanged();
    }
}
