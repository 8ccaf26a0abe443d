/*
 * Shows a season pass screen with free and premium prize rows in a RecyclerView, plus a button to
 * buy the premium track. When the view is created, the fragment registers on the EventBus, fills
 * its @BindView fields, shows the loading container and calls fetchSeasonPassData one second
 * later. Data arrives through the @Subscribe setData, which posts applySeasonPassData to the main
 * handler. That method splits the levels by isPremium, sorts each group by prizeIndex and keeps
 * the cost and premium levels for the buy view. It then refills the adapter and swaps the loading
 * container for the main one on the UI thread. Tapping a prize sends a take-item RPC with the
 * prize's index and premium flag.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersSeasonPassBuy;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import adapters.SeasonPassAdapter;

import binder.ViewBinder;

import models.SeasonPassLevel;

import click.ClickHandler;

import inject.BindView;

import decorations.EdgeOffsetDecoration;
import decorations.ItemOffsetDecoration;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RpcNamespace(namespace = "bloggersBattleSeasonPass")
public class SeasonPassFragment extends Fragment {

    @BindView(R.id.botb_sp_main_container)
    private View mainContainer;

    @BindView(R.id.botb_sp_loading_container)
    private View loadingContainer;

    @BindView(R.id.botb_sp_buy_premium)
    private View buyPremiumBtn;

    @BindView(R.id.botb_sp_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.botb_sp_buy_premium_price)
    private AppCompatTextView buyPremiumPrice;

    private ViewBinder binding;

    /**
     * Bound to the main looper. setData uses it to defer applySeasonPassData, and onDestroyView
     * empties its queue so that a queued apply does not run after the views are unbound.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private SeasonPassAdapter adapter;

    /**
     * Filled in by applySeasonPassData and read only by buyPremium. Until the first data arrives,
     * the buy view would get a cost of 0 and an empty list.
     */
    int premiumCost = 0;
    List<SeasonPassLevel> premiumLevels = new ArrayList<>();

    public SeasonPassFragment() {
        super(R.layout.grand_battle_of_the_bloggers_season_pass_fragment);
    }

    /**
     * Returns empty extras, so a default ViewModel factory gets no arguments or saved state from
     * this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
        // Unregisters so the bus stops delivering setData calls to a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);

        // Passing null drops every pending post on this handler, including a queued
        // applySeasonPassData.
        mainThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        ViewBinder viewBinder = new ViewBinder();
        // Fills the @BindView fields from the inflated view; every use of those fields below
        // depends on this running first.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        // The adapter starts with two empty lists, free first and premium second.
        // applySeasonPassData later clears and refills these same lists in place, so the adapter
        // keeps its references.
        adapter = new SeasonPassAdapter(new ArrayList<>(), new ArrayList<>(), this::onPrizeClick);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.LEFT, ViewUtils.getDimenPx(R.dimen._5sdp)));

        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPx(R.dimen._5sdp), false));
        recyclerView.setHasFixedSize(true);
        // Keeps up to six off-screen rows bound, so they are not rebound when scrolled back into
        // view.
        recyclerView.setItemViewCacheSize(6);
        // The main container stays hidden until applySeasonPassData shows it.
        mainContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        // A Handler created here uses this thread's looper, and the fetch runs after a 1000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchSeasonPassData();
            }
        }, 1000);
    }

    private void buyPremium() {
        new GrandBattleOfTheBloggersSeasonPassBuy(premiumLevels, premiumCost);
    }

    private void onPrizeClick(SeasonPassLevel seasonPassLevel) {
        this.takePrize(seasonPassLevel.prizeIndex, seasonPassLevel.isPremium);
    }

    /**
     * Its only action is to record the event name through Analytics.track.
     */
    private static void fetchSeasonPassData() {
        Analytics.track("bloggersBattle_getSeasonPassData");
    }

    /**
     * Both key functions return prizeIndex, so both lists end up in ascending index order; for
     * example, indices 3, 1, 2 become 1, 2, 3.
     */
    private static int prizeIndexForPremium(SeasonPassLevel seasonPassLevel) {
        return seasonPassLevel.prizeIndex;
    }

    private static int prizeIndexForFree(SeasonPassLevel seasonPassLevel) {
        return seasonPassLevel.prizeIndex;
    }

    /**
     * The split and sort run on the caller's thread; only the view and adapter changes are sent to
     * the UI thread.
     */
    private void applySeasonPassData(int premiumCost, List<SeasonPassLevel> levels) {
        this.premiumCost = premiumCost;
        List<SeasonPassLevel> freeLevelsList = new ArrayList<>();
        List<SeasonPassLevel> premiumLevelsList = new ArrayList<>();

        // Each level goes into exactly one list; for example, flags [true, false, true] yield one
        // free level and two premium levels.
        levels.forEach(seasonPassLevel -> {
            if (seasonPassLevel.isPremium) {
                premiumLevelsList.add(seasonPassLevel);
            } else {
                freeLevelsList.add(seasonPassLevel);
            }
        });

        freeLevelsList.sort(Comparator.comparingInt(SeasonPassFragment::prizeIndexForFree));
        premiumLevelsList.sort(Comparator.comparingInt(SeasonPassFragment::prizeIndexForPremium));
        this.premiumLevels = premiumLevelsList;

        NvUtil.getInstance().getActivity().runOnUiThread(() -> {
            if (buyPremiumBtn != null) {
                // The buy button appears only for a positive cost. A cost of 0 (the premium is
                // bought) hides it and unlocks the premium rows below.
                buyPremiumBtn.setVisibility(premiumCost > 0 ? View.VISIBLE : View.GONE);
            }
            if (buyPremiumPrice != null) {
                buyPremiumPrice.setText(NumberFormatter.format(premiumCost));
            }

            // Clears before adding, so a repeat delivery replaces the rows instead of appending to
            // them.
            adapter.freeLevels.clear();
            adapter.premiumLevels.clear();
            adapter.freeLevels.addAll(freeLevelsList);
            adapter.premiumLevels.addAll(premiumLevelsList);
            adapter.notifyDataSetChanged();
            // A cost of 500 sets the lock, while a cost of 0 clears it; the second notify redraws
            // the rows with the new flag.
            adapter.premiumLocked = premiumCost > 0;
            adapter.notifyDataSetChanged();

            mainContainer.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
        });
    }

    @ClickHandler(value = R.id.botb_sp_buy_premium, cooldown = 1000, anim = 2130771986)
    private void onBuyPremiumBtnClick(View view) {
        buyPremium();
    }

    /**
     * Logs each level's prizeIndex and texture, then hands the work to the main handler without
     * touching any views.
     */
    @Subscribe
    private void setData(int cost, List<SeasonPassLevel> levels) {
        for (SeasonPassLevel level : levels) {
            Log.d("SeasonPassFragment", "Level: " + level.prizeIndex + ", Texture: " + level.texture);
        }
        
        mainThreadHandler.post(() -> applySeasonPassData(cost, levels));
    }

    /**
     * Writes the prize index first and the premium flag second into the message before sending it.
     */
    private void takePrize(int prizeIndex, boolean isPremium) {
        RpcMessage request = new RpcMessage("bloggersBattle_takeSeasonItem");
        request.addInt(prizeIndex);
        request.addBoolean(isPremium);
        NvEventQueueActivity.sendRPC(request);
    }
}
