/*
 * Shows a store screen with three tabs: boosters, cases and a season pass. Each tab's content
 * arrives as lists through the @Subscribe methods. Those methods keep the lists in fields, fill a
 * fixed number of card slots, and show one state card per item according to its integer status.
 * Click handlers then read the stored lists to construct the GrandSummerRush purchase objects, or
 * they send RpcMessage requests through NvEventQueueActivity. onViewCreated registers with the
 * EventBus, binds the @BindView fields and builds both adapters. Only after that does it send the
 * first request. onDestroyView unregisters before the views are unbound.
 */
package com.telvinia.cr.events.summer_rush.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.summer_rush.GrandSummerRush;
import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushBooster;
import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushCase;
import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushCaseBuy;
import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushSeasonPass;
import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushSeasonPassCompleted;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import adapters.CasePrizesAdapter;
import adapters.SeasonPassRewardsAdapter;
import binder.ViewBinder;
import click.ClickHandler;
import decorations.EdgeOffsetDecoration;
import formatting.NumberFormatter;
import inject.BindView;
import models.CasePrize;
import models.SeasonPassReward;
import models.SeasonPassStage;
import models.ShopBooster;
import models.ShopCase;
import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@RpcNamespace(namespace = "summerRushShop")
public class SRStoreFragment extends Fragment {

    /**
     * Holds the ViewBinder created in onViewCreated so that onDestroyView can unbind it. It stays
     * null until the first view is created, which is why onDestroyView checks it for null.
     */
    private ViewBinder binding;

    /**
     * The three tab headers show which tab is selected only through their background color.
     * switchTab paints the selected header white and the other two cyan.
     */
    @BindView(R.id.boosters)
    private LinearLayoutCompat boostersTab;

    @BindView(R.id.cases)
    private LinearLayoutCompat casesTab;

    @BindView(R.id.seasonPass)
    private LinearLayoutCompat spTab;

    /**
     * Each buy card is shown only when its booster's status is 0, and clicking it goes to
     * buyBooster. The matching wait card below covers statuses 1 and 2.
     */
    @BindView(R.id.buyBooster1)
    private MaterialCardView buyBooster1;

    @BindView(R.id.buyBooster2)
    private MaterialCardView buyBooster2;

    @BindView(R.id.buyBooster3)
    private MaterialCardView buyBooster3;

    @BindView(R.id.buyBooster4)
    private MaterialCardView buyBooster4;

    @BindView(R.id.waitBooster1)
    private MaterialCardView waitBooster1;

    @BindView(R.id.waitBooster2)
    private MaterialCardView waitBooster2;

    @BindView(R.id.waitBooster3)
    private MaterialCardView waitBooster3;

    @BindView(R.id.waitBooster4)
    private MaterialCardView waitBooster4;

    @BindView(R.id.booster1Image)
    private AppCompatImageView booster1Image;

    @BindView(R.id.booster2Image)
    private AppCompatImageView booster2Image;

    @BindView(R.id.booster3Image)
    private AppCompatImageView booster3Image;

    @BindView(R.id.booster4Image)
    private AppCompatImageView booster4Image;

    @BindView(R.id.booster1Text)
    private AppCompatTextView booster1Text;

    @BindView(R.id.booster2Text)
    private AppCompatTextView booster2Text;

    @BindView(R.id.booster3Text)
    private AppCompatTextView booster3Text;

    @BindView(R.id.booster4Text)
    private AppCompatTextView booster4Text;

    /**
     * Holds either the "left" string followed by the formatted remaining seconds (status 1) or the
     * unavailable string (status 2).
     */
    @BindView(R.id.booster1Time)
    private AppCompatTextView booster1Time;

    @BindView(R.id.booster2Time)
    private AppCompatTextView booster2Time;

    @BindView(R.id.booster3Time)
    private AppCompatTextView booster3Time;

    @BindView(R.id.booster4Time)
    private AppCompatTextView booster4Time;

    @BindView(R.id.booster1Price)
    private AppCompatTextView booster1Price;

    @BindView(R.id.booster2Price)
    private AppCompatTextView booster2Price;

    @BindView(R.id.booster3Price)
    private AppCompatTextView booster3Price;

    @BindView(R.id.booster4Price)
    private AppCompatTextView booster4Price;

    /**
     * The content containers are made visible by the data subscribers and hidden again by
     * switchTab. A tab's content therefore appears only after its reply has been handled.
     */
    @BindView(R.id.boostersContent)
    private LinearLayoutCompat boostersContent;

    @BindView(R.id.casesContent)
    private LinearLayoutCompat casesContent;

    @BindView(R.id.case1Time)
    private AppCompatTextView case1Time;

    @BindView(R.id.case2Time)
    private AppCompatTextView case2Time;

    @BindView(R.id.case3Time)
    private AppCompatTextView case3Time;

    @BindView(R.id.case1image)
    private AppCompatImageView case1image;

    @BindView(R.id.case2image)
    private AppCompatImageView case2image;

    @BindView(R.id.case3image)
    private AppCompatImageView case3image;

    @BindView(R.id.case1Name)
    private AppCompatTextView case1Name;

    @BindView(R.id.case2Name)
    private AppCompatTextView case2Name;

    @BindView(R.id.case3Name)
    private AppCompatTextView case3Name;

    @BindView(R.id.case1Price)
    private AppCompatTextView case1Price;

    @BindView(R.id.case2Price)
    private AppCompatTextView case2Price;

    @BindView(R.id.case3Price)
    private AppCompatTextView case3Price;

    /**
     * Case cards have just two states. Status 0 shows the buy card and status 1 shows the wait
     * card with a countdown.
     */
    @BindView(R.id.waitCase1)
    private MaterialCardView waitCase1;

    @BindView(R.id.waitCase2)
    private MaterialCardView waitCase2;

    @BindView(R.id.waitCase3)
    private MaterialCardView waitCase3;

    @BindView(R.id.buyCase1)
    private MaterialCardView buyCase1;

    @BindView(R.id.buyCase2)
    private MaterialCardView buyCase2;

    @BindView(R.id.buyCase3)
    private MaterialCardView buyCase3;

    /**
     * Header of the prize list; showCasesRewards writes the "possible rewards" string followed by
     * the case text into it.
     */
    @BindView(R.id.caseName)
    private AppCompatTextView caseNameText;

    @BindView(R.id.casePrizes)
    private RecyclerView casePrizes;

    @BindView(R.id.seasonPassPrice)
    private AppCompatTextView seasonPassPrice;

    /**
     * These outer case cards act as a selector. onCaseRewards highlights the clicked one with a
     * yellow stroke and dims the others.
     */
    @BindView(R.id.case1)
    private MaterialCardView case1;

    @BindView(R.id.case2)
    private MaterialCardView case2;

    @BindView(R.id.case3)
    private MaterialCardView case3;

    /**
     * Visible only while the season-pass status is 0. Status 1 hides it and shows the awards
     * button instead.
     */
    @BindView(R.id.spRewardsWrapper)
    private LinearLayoutCompat spRewardsWrapper;

    @BindView(R.id.seasonpassContent)
    private LinearLayoutCompat seasonpassContent;

    @BindView(R.id.showSeasonPassAwards)
    private MaterialCardView showSeasonPassAwards;

    /**
     * The layout manager of this recycler is swapped on every season-pass update. A single
     * horizontal row is used for status 0 and a two-row horizontal grid for status 1.
     */
    @BindView(R.id.rewardsRecycler)
    private RecyclerView rewardsRecycler;

    /**
     * Created in onViewCreated with an empty list. showCasesRewards later replaces the whole items
     * list.
     */
    private CasePrizesAdapter caseRewardsAdapter;

    @BindView(R.id.buySeasonPass)
    private MaterialCardView buySeasonPass;

    @BindView(R.id.showSeasonPassStage1)
    private MaterialCardView showSeasonPassStage1Rewards;

    @BindView(R.id.showSeasonPassStage2)
    private MaterialCardView showSeasonPassStage2Rewards;

    @BindView(R.id.showSeasonPassStage3)
    private MaterialCardView showSeasonPassStage3Rewards;

    @BindView(R.id.buySeasonPassStage1)
    private MaterialCardView buySeasonPassStage1;

    @BindView(R.id.buySeasonPassStage2)
    private MaterialCardView buySeasonPassStage2;

    @BindView(R.id.buySeasonPassStage3)
    private MaterialCardView buySeasonPassStage3;

    /**
     * Shown for stage status 2, together with a countdown in the matching Days text.
     */
    @BindView(R.id.unavailableSeasonPassStage1)
    private MaterialCardView unavailableSeasonPassStage1;

    @BindView(R.id.unavailableSeasonPassStage2)
    private MaterialCardView unavailableSeasonPassStage2;

    @BindView(R.id.unavailableSeasonPassStage3)
    private MaterialCardView unavailableSeasonPassStage3;

    /**
     * Each stage has two fixed reward slots, an image and a name. Only as many slots as the stage
     * has rewards are refreshed.
     */
    @BindView(R.id.stage1Reward1)
    private AppCompatImageView stage1Reward1;

    @BindView(R.id.stage1Reward1Name)
    private AppCompatTextView stage1Reward1Name;

    @BindView(R.id.stage1Reward2)
    private AppCompatImageView stage1Reward2;

    @BindView(R.id.stage1Reward2Name)
    private AppCompatTextView stage1Reward2Name;

    @BindView(R.id.stage2Reward1)
    private AppCompatImageView stage2Reward1;

    @BindView(R.id.stage2Reward1Name)
    private AppCompatTextView stage2Reward1Name;

    @BindView(R.id.stage2Reward2)
    private AppCompatImageView stage2Reward2;

    @BindView(R.id.stage2Reward2Name)
    private AppCompatTextView stage2Reward2Name;

    @BindView(R.id.stage3Reward1)
    private AppCompatImageView stage3Reward1;

    @BindView(R.id.stage3Reward1Name)
    private AppCompatTextView stage3Reward1Name;

    @BindView(R.id.stage3Reward2)
    private AppCompatImageView stage3Reward2;

    @BindView(R.id.stage3Reward2Name)
    private AppCompatTextView stage3Reward2Name;

    @BindView(R.id.unavailableSeasonPassStage1Days)
    private AppCompatTextView unavailableSeasonPassStage1Days;

    @BindView(R.id.unavailableSeasonPassStage2Days)
    private AppCompatTextView unavailableSeasonPassStage2Days;

    @BindView(R.id.unavailableSeasonPassStage3Days)
    private AppCompatTextView unavailableSeasonPassStage3Days;

    @BindView(R.id.seasonPassStatus)
    private AppCompatTextView seasonPassStatusText;

    @BindView(R.id.sp_stage1_title)
    private AppCompatTextView spStage1Title;

    @BindView(R.id.sp_stage2_title)
    private AppCompatTextView spStage2Title;

    @BindView(R.id.sp_stage3_title)
    private AppCompatTextView spStage3Title;
    @BindView(R.id.seasonPassStage1Price)
    private AppCompatTextView seasonPassStage1Price;
    @BindView(R.id.seasonPassStage2Price)
    private AppCompatTextView seasonPassStage2Price;
    @BindView(R.id.seasonPassStage3Price)
    private AppCompatTextView seasonPassStage3Price;

    /**
     * Last case list received. It starts empty, so the click handlers' size guards block clicks
     * made before any data has arrived.
     */
    private List<ShopCase> cases = new ArrayList<>();
    /**
     * Last booster list received; buyBooster indexes into it by slot.
     */
    private List<ShopBooster> boosters = new ArrayList<>();

    /**
     * Whole-pass price from the latest update, passed to the purchase object when the pass is
     * bought.
     */
    private int seasonPassCost = 0;
    /**
     * A count, not the rewards themselves: the size of the latest season-pass reward list.
     */
    private int seasonPassRewards = 0;

    /**
     * Stage list from the latest update; buySeasonPass reads the cost, name and reward count of
     * each stage from it.
     */
    private List<SeasonPassStage> stages = new ArrayList<>();

    private SeasonPassRewardsAdapter rewardsAdapter;

    /**
     * Fills the four booster slots in list order. Item 0 goes to slot 1, item 1 to slot 2, and so
     * on. Any items past the fourth are ignored.
     */
    @Subscribe
    private void showBoostersData(List<ShopBooster> list) {
        boosters = list;
        // The list is stored before this check, so buyBooster still sees a short list. With fewer
        // than four items, no view changes and the boosters content stays as it was.
        if (list.size() < 4) return;

        ShopBooster shopBooster;
        shopBooster = list.get(0);
        ImageLoader.load(booster1Image, shopBooster.boosterTexture);
        booster1Text.setText(shopBooster.boosterName);
        // Both cards are hidden before the switch so that exactly one is shown for statuses 0–2.
        // Any other status leaves the slot with neither card.
        waitBooster1.setVisibility(View.GONE);
        buyBooster1.setVisibility(View.GONE);
        switch (shopBooster.boosterStatus) {
            case 0:
                buyBooster1.setVisibility(View.VISIBLE);
                booster1Price.setText(NumberFormatter.format(shopBooster.boosterPrice));
                break;
            case 1:
                // For status 1 the text is the "left" string followed by TimeFormatter's output
                // for boosterRemainingSeconds, for example the string plus the formatted form of
                // 3600 seconds.
                booster1Time.setText(getString(R.string.sr_left) + TimeFormatter.format(shopBooster.boosterRemainingSeconds));
                waitBooster1.setVisibility(View.VISIBLE);
                break;
            case 2:
                booster1Time.setText(R.string.sr_unavailable);
                waitBooster1.setVisibility(View.VISIBLE);
                break;
        }

        // Slots 2 to 4 repeat the slot-1 steps on their own views, so a change to the status
        // handling must be made in all four blocks.
        shopBooster = list.get(1);
        ImageLoader.load(booster2Image, shopBooster.boosterTexture);
        booster2Text.setText(shopBooster.boosterName);
        waitBooster2.setVisibility(View.GONE);
        buyBooster2.setVisibility(View.GONE);
        switch (shopBooster.boosterStatus) {
            case 0:
                buyBooster2.setVisibility(View.VISIBLE);
                booster2Price.setText(NumberFormatter.format(shopBooster.boosterPrice));
                break;
            case 1:
                booster2Time.setText(getString(R.string.sr_left) + TimeFormatter.format(shopBooster.boosterRemainingSeconds));
                waitBooster2.setVisibility(View.VISIBLE);
                break;
            case 2:
                booster2Time.setText(R.string.sr_unavailable);
                waitBooster2.setVisibility(View.VISIBLE);
                break;
        }

        shopBooster = list.get(2);
        ImageLoader.load(booster3Image, shopBooster.boosterTexture);
        booster3Text.setText(shopBooster.boosterName);
        waitBooster3.setVisibility(View.GONE);
        buyBooster3.setVisibility(View.GONE);
        switch (shopBooster.boosterStatus) {
            case 0:
                buyBooster3.setVisibility(View.VISIBLE);
                booster3Price.setText(NumberFormatter.format(shopBooster.boosterPrice));
                break;
            case 1:
                booster3Time.setText(getString(R.string.sr_left) + TimeFormatter.format(shopBooster.boosterRemainingSeconds));
                waitBooster3.setVisibility(View.VISIBLE);
                break;
            case 2:
                booster3Time.setText(R.string.sr_unavailable);
                waitBooster3.setVisibility(View.VISIBLE);
                break;
        }

        shopBooster = list.get(3);
        ImageLoader.load(booster4Image, shopBooster.boosterTexture);
        booster4Text.setText(shopBooster.boosterName);
        waitBooster4.setVisibility(View.GONE);
        buyBooster4.setVisibility(View.GONE);
        switch (shopBooster.boosterStatus) {
            case 0:
                buyBooster4.setVisibility(View.VISIBLE);
                booster4Price.setText(NumberFormatter.format(shopBooster.boosterPrice));
                break;
            case 1:
                booster4Time.setText(getString(R.string.sr_left) + TimeFormatter.format(shopBooster.boosterRemainingSeconds));
                waitBooster4.setVisibility(View.VISIBLE);
                break;
            case 2:
                booster4Time.setText(R.string.sr_unavailable);
                waitBooster4.setVisibility(View.VISIBLE);
                break;
        }

        // The content is revealed only after all four slots are filled, so a partly drawn booster
        // tab is never shown.
        boostersContent.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the three case slots in list order. Items past the third are ignored.
     */
    @Subscribe
    private void showCasesData(List<ShopCase> list) {
        cases = list;
        Log.d("SRStoreFragment", "cases " + cases.size());
        // With fewer than three cases, the list is still stored but the slots and the content
        // visibility stay unchanged. onCaseRewards also refuses to act in that case.
        if (list.size() < 3) return;

        ShopCase c = list.get(0);
        ImageLoader.load(case1image, c.caseTexture);
        case1Name.setText(c.caseName);
        // Unlike the booster code, the cards are not hidden beforehand. A status other than 0 or 1
        // leaves both cards exactly as the previous update or the layout left them.
        switch (c.caseStatus) {
            case 0:
                waitCase1.setVisibility(View.GONE);
                buyCase1.setVisibility(View.VISIBLE);
                case1Price.setText(NumberFormatter.format(c.casePrice));
                break;
            case 1:
                waitCase1.setVisibility(View.VISIBLE);
                buyCase1.setVisibility(View.GONE);
                // The wait text is the "available in" string followed by the formatted
                // caseRemainingSeconds.
                case1Time.setText(getString(R.string.sr_available_in) + TimeFormatter.format(c.caseRemainingSeconds));
                break;
        }

        c = list.get(1);
        ImageLoader.load(case2image, c.caseTexture);
        case2Name.setText(c.caseName);
        switch (c.caseStatus) {
            case 0:
                waitCase2.setVisibility(View.GONE);
                buyCase2.setVisibility(View.VISIBLE);
                case2Price.setText(NumberFormatter.format(c.casePrice));
                break;
            case 1:
                waitCase2.setVisibility(View.VISIBLE);
                buyCase2.setVisibility(View.GONE);
                case2Time.setText(getString(R.string.sr_available_in) + TimeFormatter.format(c.caseRemainingSeconds));
                break;
        }

        c = list.get(2);
        ImageLoader.load(case3image, c.caseTexture);
        case3Name.setText(c.caseName);
        switch (c.caseStatus) {
            case 0:
                waitCase3.setVisibility(View.GONE);
                buyCase3.setVisibility(View.VISIBLE);
                case3Price.setText(NumberFormatter.format(c.casePrice));
                break;
            case 1:
                waitCase3.setVisibility(View.VISIBLE);
                buyCase3.setVisibility(View.GONE);
                case3Time.setText(getString(R.string.sr_available_in) + TimeFormatter.format(c.caseRemainingSeconds));
                break;
        }

        casesContent.setVisibility(View.VISIBLE);
    }

    @Subscribe
    private void showCasesRewards(int status, String text, List<CasePrize> prizes) {
        // The header is the "possible rewards" string with the received text appended directly,
        // with no separator added here.
        caseNameText.setText(getString(R.string.sr_possible_rewards) + text);
        // The whole item list is replaced by reference, and notifyDataSetChanged then rebinds
        // every visible row.
        caseRewardsAdapter.items = prizes;
        caseRewardsAdapter.notifyDataSetChanged();
    }

    /**
     * Constructs a GrandSummerRushCase from the case id, reward name and amount without keeping a
     * reference. Any effect comes from that constructor.
     */
    @Subscribe
    private void showCaseReward(String caseId, String rewardName, int amount) {
        new GrandSummerRushCase(caseId, rewardName, amount);
    }

    /**
     * Updates the whole season-pass tab. It stores the cost, the stages and the reward count for
     * the purchase handlers, refreshes the reward list, and then sets up the top section by status
     * and the three stage cards by their own statuses.
     */
    @Subscribe
    private void showSeasonpassData(int status, int cost, int rewards, List<SeasonPassReward> seasonPassRewards, List<SeasonPassStage> seasonPassStages) {
        seasonPassCost = cost;
        stages = seasonPassStages;
        // Only the size is kept; for example, a list of 12 rewards makes the whole-pass purchase
        // receive 12 as its last argument.
        this.seasonPassRewards = seasonPassRewards.size();
        // The content is made visible before the status switch, so it appears even if the status
        // is neither 0 nor 1.
        seasonpassContent.setVisibility(View.VISIBLE);
        Log.d("SRStoreFragment", "showSeasonpassData " + seasonPassRewards.size() + " " + seasonPassStages.size());
        rewardsAdapter.items = seasonPassRewards;
        rewardsAdapter.notifyDataSetChanged();

        // Status 0 shows the "open all prizes" text, the price, the buy card and the reward row.
        // Status 1 shows the "all prizes opened" text and the awards button. Any other status
        // leaves these views as they were.
        switch (status) {
            case 0:
                seasonPassStatusText.setText(R.string.sr_open_all_prizes);
                seasonPassPrice.setText(NumberFormatter.format(cost));
                buySeasonPass.setVisibility(View.VISIBLE);

                spRewardsWrapper.setVisibility(View.VISIBLE);
                showSeasonPassAwards.setVisibility(View.GONE);
                // A new layout manager is set on each update because status 1 replaces it with a
                // grid, so returning to status 0 must restore the single row.
                rewardsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                break;
            case 1:
                seasonPassStatusText.setText(R.string.sr_all_prizes_opened);
                spRewardsWrapper.setVisibility(View.GONE);
                buySeasonPass.setVisibility(View.GONE);

                showSeasonPassAwards.setVisibility(View.VISIBLE);
                // A GridLayoutManager with span count 2 and HORIZONTAL orientation lays the
                // rewards out in two rows that scroll sideways.
                rewardsRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false));
                break;
        }

        // The stage cards are filled only when at least three stages arrive. With fewer, the top
        // section is still updated but all three stage cards keep their previous state.
        if (seasonPassStages.size() >= 3) {
            SeasonPassStage stage = seasonPassStages.get(0);

            // All three state cards of the stage are hidden first, so the switch leaves exactly
            // one visible for statuses 0–2.
            buySeasonPassStage1.setVisibility(View.GONE);
            showSeasonPassStage1Rewards.setVisibility(View.GONE);
            unavailableSeasonPassStage1.setVisibility(View.GONE);
            spStage1Title.setText(getString(R.string.sr_rewards_for) + stage.stageName);

            // Reward slots are written only when the reward exists. A stage with a single reward
            // keeps whatever the second slot showed before.
            if (!stage.rewards.isEmpty()) {
                ImageLoader.load(stage1Reward1, stage.rewards.get(0).rewardTexture);
                stage1Reward1Name.setText(stage.rewards.get(0).rewardName);
            }
            if (stage.rewards.size() > 1) {
                ImageLoader.load(stage1Reward2, stage.rewards.get(1).rewardTexture);
                stage1Reward2Name.setText(stage.rewards.get(1).rewardName);
            }

            Log.d("SRStoreFragment", "stage1.stageStatus " + stage.stageStatus);
            // Stage status 0 shows the buy card with the stage cost. Status 1 shows the card that
            // opens the rewards screen. Status 2 shows the unavailable card with an "available in"
            // countdown built from stageSeconds.
            switch (stage.stageStatus) {
                case 0:
                    seasonPassStage1Price.setText(NumberFormatter.format(stage.stageCost));
                    buySeasonPassStage1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    showSeasonPassStage1Rewards.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    unavailableSeasonPassStage1Days.setText(getString(R.string.sr_available_in) + TimeFormatter.format(stage.stageSeconds));
                    unavailableSeasonPassStage1.setVisibility(View.VISIBLE);
                    break;
            }


            // Stages 2 and 3 repeat the stage-1 steps on their own views, with the stage taken by
            // list position.
            stage = seasonPassStages.get(1);

            buySeasonPassStage2.setVisibility(View.GONE);
            showSeasonPassStage2Rewards.setVisibility(View.GONE);
            unavailableSeasonPassStage2.setVisibility(View.GONE);
            spStage2Title.setText(getString(R.string.sr_rewards_for) + stage.stageName);

            if (!stage.rewards.isEmpty()) {
                ImageLoader.load(stage2Reward1, stage.rewards.get(0).rewardTexture);
                stage2Reward1Name.setText(stage.rewards.get(0).rewardName);
            }
            if (stage.rewards.size() > 1) {
                ImageLoader.load(stage2Reward2, stage.rewards.get(1).rewardTexture);
                stage2Reward2Name.setText(stage.rewards.get(1).rewardName);
            }

            Log.d("SRStoreFragment", "stage2.stageStatus " + stage.stageStatus);
            switch (stage.stageStatus) {
                case 0:
                    seasonPassStage2Price.setText(NumberFormatter.format(stage.stageCost));
                    buySeasonPassStage2.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    showSeasonPassStage2Rewards.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    unavailableSeasonPassStage2Days.setText(getString(R.string.sr_available_in) + TimeFormatter.format(stage.stageSeconds));
                    unavailableSeasonPassStage2.setVisibility(View.VISIBLE);
                    break;
            }

            stage = seasonPassStages.get(2);

            buySeasonPassStage3.setVisibility(View.GONE);
            showSeasonPassStage3Rewards.setVisibility(View.GONE);
            unavailableSeasonPassStage3.setVisibility(View.GONE);
            spStage3Title.setText(getString(R.string.sr_rewards_for) + stage.stageName);

            if (!stage.rewards.isEmpty()) {
                ImageLoader.load(stage3Reward1, stage.rewards.get(0).rewardTexture);
                stage3Reward1Name.setText(stage.rewards.get(0).rewardName);
            }
            if (stage.rewards.size() > 1) {
                ImageLoader.load(stage3Reward2, stage.rewards.get(1).rewardTexture);
                stage3Reward2Name.setText(stage.rewards.get(1).rewardName);
            }

            Log.d("SRStoreFragment", "stage3.stageStatus " + stage.stageStatus);
            switch (stage.stageStatus) {
                case 0:
                    seasonPassStage3Price.setText(NumberFormatter.format(stage.stageCost));
                    buySeasonPassStage3.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    showSeasonPassStage3Rewards.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    unavailableSeasonPassStage3Days.setText(getString(R.string.sr_available_in) + TimeFormatter.format(stage.stageSeconds));
                    unavailableSeasonPassStage3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Constructs a GrandSummerRushSeasonPassCompleted from the received rewards without keeping a
     * reference.
     */
    @Subscribe
    private void setSeasonpassRewards(List<SeasonPassReward> rewards) {
        new GrandSummerRushSeasonPassCompleted(rewards);
    }

    /**
     * Passes the layout id to Fragment's layout constructor, so Fragment's default onCreateView
     * inflates this layout and no onCreateView override is needed.
     */
    public SRStoreFragment() {
        super(R.layout.grand_summer_rush_store);
    }

    /**
     * Each of the four listed ids leads to the same call, toRewards on the GrandSummerRush
     * singleton, so the id checks do not change the outcome.
     */
    @ClickHandler(value = {R.id.showSeasonPassStage1, R.id.showSeasonPassStage2, R.id.showSeasonPassStage3, R.id.showSeasonPassAwards}, cooldown = 1000, anim = 2130771986)
    private void showSeasonPass(View v) {
        int id = v.getId();
        if (id == R.id.showSeasonPassStage1) {
            GrandSummerRush.getInstance().toRewards();
        } else if (id == R.id.showSeasonPassStage2) {
            GrandSummerRush.getInstance().toRewards();
        } else if (id == R.id.showSeasonPassStage3) {
            GrandSummerRush.getInstance().toRewards();
        } else if (id == R.id.showSeasonPassAwards) {
            GrandSummerRush.getInstance().toRewards();
        }
    }

    @ClickHandler(value = R.id.showSeasonPassAwards, cooldown = 1000, anim = 2130771986)
    private void buySeasonPassRewards(View v) {
    }


    /**
     * Hides all three contents and resets all tabs to cyan. It then whitens the clicked tab and
     * requests that tab's data. The content stays hidden until the matching subscriber makes it
     * visible again.
     */
    @ClickHandler(value = {R.id.seasonPass, R.id.cases, R.id.boosters}, cooldown = 1000, anim = 2130771986)
    private void switchTab(View v) {
        seasonpassContent.setVisibility(View.GONE);
        casesContent.setVisibility(View.GONE);
        boostersContent.setVisibility(View.GONE);

        spTab.setBackgroundColor(Color.parseColor("#4AFFFB"));
        casesTab.setBackgroundColor(Color.parseColor("#4AFFFB"));
        boostersTab.setBackgroundColor(Color.parseColor("#4AFFFB"));

        int id = v.getId();
        if (id == R.id.seasonPass) {
            spTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            NvEventQueueActivity.sendRPC(new RpcMessage("summerRush_getShopSeasonpass"));
        } else if (id == R.id.cases) {
            casesTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            NvEventQueueActivity.sendRPC(new RpcMessage("summerRush_getShopCases"));
        } else if (id == R.id.boosters) {
            boostersTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
            NvEventQueueActivity.sendRPC(new RpcMessage("summerRush_getShopBoosters"));
        }
    }

    /**
     * Opens a booster purchase by constructing a GrandSummerRushBooster from the stored booster
     * for the clicked slot. Each branch checks the list size before indexing, so a click before
     * any data arrives does nothing.
     */
    @ClickHandler(value = {R.id.buyBooster1, R.id.buyBooster2, R.id.buyBooster3, R.id.buyBooster4}, cooldown = 1000, anim = 2130771986)
    private void buyBooster(View v) {
        switch (v.getId()){
            case R.id.buyBooster1:
                if (boosters.size() > 1) new GrandSummerRushBooster(boosters.get(0));
                break;
            case R.id.buyBooster2:
                if (boosters.size() > 1) new GrandSummerRushBooster(boosters.get(1));
                break;
            case R.id.buyBooster3:
                if (boosters.size() > 2) new GrandSummerRushBooster(boosters.get(2));
                break;
            case R.id.buyBooster4:
                if (boosters.size() > 3) new GrandSummerRushBooster(boosters.get(3));
                break;
        }
    }

    /**
     * The first argument is 0 for the whole pass, or the stage number 1–3. The whole pass uses the
     * "PREMIUM" label with the stored cost and reward count. A stage uses its own cost, name and
     * reward count. For example, a second stage costing 500 with two rewards gives (2, 500, its
     * name, 2).
     */
    @ClickHandler(value = {R.id.buySeasonPass, R.id.buySeasonPassStage1, R.id.buySeasonPassStage2, R.id.buySeasonPassStage3}, cooldown = 1000, anim = 2130771986)
    private void buySeasonPass(View v) {
        SeasonPassStage stage;
        switch (v.getId()){
            case R.id.buySeasonPass:
                new GrandSummerRushSeasonPass(0, seasonPassCost, "PREMIUM", seasonPassRewards);
                break;
            case R.id.buySeasonPassStage1:
                if (!stages.isEmpty()) {
                    stage = stages.get(0);
                    new GrandSummerRushSeasonPass(1, stage.stageCost, stage.stageName, stage.rewards.size());
                }
                break;
            case R.id.buySeasonPassStage2:
                if (stages.size() > 1) {
                    stage = stages.get(1);
                    new GrandSummerRushSeasonPass(2, stage.stageCost, stage.stageName, stage.rewards.size());
                }
                break;
            case R.id.buySeasonPassStage3:
                if (stages.size() > 2) {
                    stage = stages.get(2);
                    new GrandSummerRushSeasonPass(3, stage.stageCost, stage.stageName, stage.rewards.size());
                }
        }
    }

    /**
     * Constructs a GrandSummerRushCaseBuy from the stored case for the clicked slot. Unlike the
     * other handlers here, its annotation sets no cooldown.
     */
    @ClickHandler(value = {R.id.buyCase1, R.id.buyCase2, R.id.buyCase3}, anim = 2130771986)
    private void onBuyCase(View v) {
        switch (v.getId()){
            case R.id.buyCase1:
                if (cases.size() > 1) new GrandSummerRushCaseBuy(cases.get(0));
                break;
            case R.id.buyCase2:
                if (cases.size() > 1) new GrandSummerRushCaseBuy(cases.get(1));
                break;
            case R.id.buyCase3:
                if (cases.size() > 2) new GrandSummerRushCaseBuy(cases.get(2));
                break;
        }
    }

    /**
     * The strokes are reset before the size check, so with fewer than three stored cases all cards
     * end up dimmed and no request is sent.
     */
    @ClickHandler(value = {R.id.case1, R.id.case2, R.id.case3}, cooldown = 1000, anim = 2130771986)
    private void onCaseRewards(View v) {
        case1.setStrokeColor(Color.parseColor("#4D000000"));
        case2.setStrokeColor(Color.parseColor("#4D000000"));
        case3.setStrokeColor(Color.parseColor("#4D000000"));

        if (cases.size() < 3) return;
        // The message carries the selected case's id. It is sent once, after the switch, for
        // whichever case matched.
        RpcMessage message = new RpcMessage("summerRush_setShopCase");
        switch (v.getId()){
            case R.id.case1:
                message.addId(cases.get(0).id);
                case1.setStrokeColor(Color.parseColor("#F7D955"));
                break;
            case R.id.case2:
                message.addId(cases.get(1).id);
                case2.setStrokeColor(Color.parseColor("#F7D955"));
                break;
            case R.id.case3:
                message.addId(cases.get(2).id);
                case3.setStrokeColor(Color.parseColor("#F7D955"));
        }
        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * Returns the empty CreationExtras instead of the ones Fragment builds by default. View model
     * factories therefore receive no application, saved-state or argument entries from this
     * fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Unregistering comes first, so no subscriber can write to views while they are torn down.
     * Unbinding comes after super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
        if (binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Registration happens on every view creation and is undone in onDestroyView, which keeps
        // registrations paired with the view's lifetime.
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        // Binds the @BindView fields of this fragment against the root view v, using the activity
        // obtained from NvUtil. Every field used by the subscribers and handlers depends on this
        // call.
        binding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = binding;

        caseRewardsAdapter = new CasePrizesAdapter();
        // Starts the case adapter with an empty list so it can be attached before any case prizes
        // arrive.
        caseRewardsAdapter.items = new ArrayList<>();

        casePrizes.setHasFixedSize(true);
        casePrizes.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // Both recyclers use the same EdgeOffsetDecoration, sized from the _3sdp dimension
        // converted to pixels.
        casePrizes.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPixels(R.dimen._3sdp), true));
        casePrizes.setAdapter(caseRewardsAdapter);

        rewardsAdapter = new SeasonPassRewardsAdapter();
        rewardsRecycler.setHasFixedSize(true);
        // This initial single-row layout manager is later replaced by showSeasonpassData according
        // to the status.
        rewardsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rewardsRecycler.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPixels(R.dimen._3sdp), true));
        rewardsRecycler.setAdapter(rewardsAdapter);

        // the season pass tab is selected by default
        spTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Sent last, after both adapters and recyclers exist, because showSeasonpassData writes
        // into rewardsAdapter and resets the rewards recycler's layout manager.
        NvEventQueueActivity.sendRPC(new RpcMessage("summerRush_getShopSeasonpass"));
    }

}
