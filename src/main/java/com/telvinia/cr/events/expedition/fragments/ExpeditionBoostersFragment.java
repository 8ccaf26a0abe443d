/*
 * Shows the expedition booster list in a RecyclerView and turns player choices into buy RPCs.
 * onViewCreated binds the views, installs an empty BoosterAdapter and then asks for the booster
 * data; the setData bridge call fills that adapter. Static click entry points forward to private
 * senders, each of which builds one RpcMessage carrying the booster id. handleBoosterClick picks
 * which purchase view to build from the booster's type and cost.
 */
package com.telvinia.cr.events.expedition.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import c8.BoosterViewHolderFactory;

import com.telvinia.cr.events.expedition.views.GrandExpeditionBoostersBuy;
import com.telvinia.cr.events.expedition.views.GrandExpeditionBoostersBuyLocator;
import com.telvinia.cr.events.expedition.views.GrandExpeditionBoostersBuyLocatorFree;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import tl.BoosterAdapter;

import ul.Booster;

@RpcNamespace(namespace = "expeditionBoosters")
public class ExpeditionBoostersFragment extends Fragment {

    /**
     * Set by ViewBinder in onViewCreated.
     */
    @BindView(R.id.expedition_boosters_rv)
    private RecyclerView recyclerView;

    private ViewBinder binding;
    /**
     * Created in onViewCreated. setData writes straight into its items list, so it depends on the
     * view having been created first.
     */
    private BoosterAdapter adapter;

    public ExpeditionBoostersFragment() {
        super(R.layout.grand_expedition_boosters_fragment);
    }

    public static void onBuyBoosterAdClicked(Booster booster) {
        sendBuyBoosterAd(booster);
    }

    public static void onBuyBoosterAdSecondaryClicked(Booster booster) {
        sendBuyBoosterAdSecondary(booster);
    }

    public static void onBuyBoosterClicked(Booster booster) {
        sendBuyBooster(booster);
    }

    public static void onBuyBoosterSecondaryClicked(Booster booster) {
        sendBuyBoosterSecondary(booster);
    }

    public static void onBoosterClicked(Booster booster) {
        handleBoosterClick(booster);
    }

    /**
     * Each sender sends a single RPC whose only parameter is the booster id. The ad variants use
     * expedition_buyBoosterAd and the others use expedition_buyBooster.
     */
    private static void sendBuyBooster(Booster booster) {
        RpcMessage message = new RpcMessage("expedition_buyBooster");
        message.addParam(booster.boosterId);
        NvEventQueueActivity.sendRPC(message);
    }

    private static void sendBuyBoosterAd(Booster booster) {
        RpcMessage message = new RpcMessage("expedition_buyBoosterAd");
        message.addParam(booster.boosterId);
        NvEventQueueActivity.sendRPC(message);
    }

    private static void sendBuyBoosterAdSecondary(Booster booster) {
        RpcMessage message = new RpcMessage("expedition_buyBoosterAd");
        message.addParam(booster.boosterId);
        NvEventQueueActivity.sendRPC(message);
    }

    private static void sendBuyBoosterSecondary(Booster booster) {
        RpcMessage message = new RpcMessage("expedition_buyBooster");
        message.addParam(booster.boosterId);
        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * Type 0 with a cost above zero gets a view that offers both the paid and the ad purchase.
     * Type 0 with a cost of zero or below, for example cost 0, gets the free view with only the ad
     * action. Any other type gets GrandExpeditionBoostersBuy with only the paid action.
     */
    private static void handleBoosterClick(Booster booster) {
        if (booster.type == 0) {
            if (booster.boosterCostGC > 0) {
                GrandExpeditionBoostersBuyLocator buyLocator =
                        new GrandExpeditionBoostersBuyLocator(booster.boosterCostGC,
                                () -> sendBuyBooster(booster),
                                () -> sendBuyBoosterAd(booster));
            } else {
                GrandExpeditionBoostersBuyLocatorFree buyLocatorFree =
                        new GrandExpeditionBoostersBuyLocatorFree(booster.boosterCostGC,
                                () -> sendBuyBoosterAd(booster));
            }
        } else {
            GrandExpeditionBoostersBuy buy =
                    new GrandExpeditionBoostersBuy(booster,
                            () -> sendBuyBooster(booster));
        }
    }

    /**
     * Replaces the whole item list and redraws every row, so an empty list clears the screen.
     */
    @Subscribe
    private void setData(List<Booster> list) {
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration happens each time the view is created.
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The adapter is set before the data request below, so the reply handled by setData has an
        // adapter to fill.
        final BoosterAdapter adapter = new BoosterAdapter(new ArrayList<>(), new BoosterViewHolderFactory());
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_getBoostersData"));
    }
}
