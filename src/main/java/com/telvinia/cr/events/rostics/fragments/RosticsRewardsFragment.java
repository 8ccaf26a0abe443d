/*
 * Shows how many promo codes the player has activated, the erid text, and a horizontal list of
 * stage rewards, all read from GrandRostics. onViewCreated registers with EventBus, binds views,
 * and creates an adapter whose callback is claimPrize, which sends the prize id in a
 * rostics_claimPrize RPC. update then fills it. Of the two buttons, activate-promo only sends a
 * tracking event. Open-app sends an RPC and opens the GrandRostics url.
 */
package com.telvinia.cr.events.rostics.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rpc.EventBus;
import rpc.RpcMessage;

import utils.ActivityLauncher;

import tracking.EventTracker;

import com.telvinia.cr.events.rostics.GrandRostics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import adapters.RosticsRewardsAdapter;

import models.PrizeItem;
import models.StageItem;

import base.BaseFragment;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

public class RosticsRewardsFragment extends BaseFragment {

    private RosticsRewardsAdapter adapter;

    @BindView(R.id.text_view_promo_code_activated)
    private AppCompatTextView textPromoCodeActivated;
    @BindView(R.id.text_view_erid)
    private AppCompatTextView textErid;
    @BindView(R.id.recycler)
    private RecyclerView recyclerView;


    private ViewBinder binding;

    public RosticsRewardsFragment() {
        super(R.layout.grand_rostics_rewards_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void update() {
        // Returns without change until both text views are bound, which happens in onViewCreated
        // before the adapter is created.
        if (textErid == null || textPromoCodeActivated == null) return;

        textErid.setText(GrandRostics.getInstance().getErid());
        // Appending "" turns the int into a String, so setText takes text rather than treating the
        // number as a string resource id.
        textPromoCodeActivated.setText(GrandRostics.getInstance().getPlayerPromos() + "");
        int promoActivated = GrandRostics.getInstance().getPlayerPromos();
        List<StageItem> list = GrandRostics.getInstance().getStageItems();
        // Set before the items are refilled so the rows redrawn by notifyDataSetChanged see the
        // current count.
        adapter.playerPromos = promoActivated;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }


    /**
     * Static because it needs only the prize; it sends the prize id and nothing else.
     */
    private static void claimPrize(PrizeItem item) {
        RpcMessage grandEventMessage = new RpcMessage("rostics_claimPrize");
        grandEventMessage.add(item.id);
        NvEventQueueActivity.sendRPC(grandEventMessage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // The adapter calls claimPrize with the chosen PrizeItem; update needs the adapter, so it
        // runs last.
        adapter = new RosticsRewardsAdapter(RosticsRewardsFragment::claimPrize);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so stages run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), LinearLayoutManager.HORIZONTAL, false));
        update();
    }

    @ClickHandler(value = R.id.btn_activate_promo_code, cooldown = 1000, anim = R.anim.btn_click)
    private void onBtnActivatePromoCode(View v) {
        // Only records a tracking event; it sends no RPC and opens no screen.
        EventTracker.send("rostics_openPromo");
    }

    @ClickHandler(value = R.id.btn_open_app, cooldown = 1000, anim = R.anim.btn_click)
    private void onBtnOpenApp(View v) {
        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_openUrl"));
        // The url is read from GrandRostics at click time, after the RPC is sent.
        ActivityLauncher.start(new Intent(Intent.ACTION_VIEW, Uri.parse(GrandRostics.getInstance().getUrl())));
    }
}
