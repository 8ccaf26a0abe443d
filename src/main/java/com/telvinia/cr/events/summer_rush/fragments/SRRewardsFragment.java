/*
 * Runs the event's rewards screen: a horizontal reward track, a season pass strip and a preview
 * panel for one selected reward. Once the view exists it binds the annotated views, builds both
 * lists and requests reward data by RPC. The data comes in through updateRewards,
 * updateSeasonPassData and setBpPassRewards. Tapping a track item stores it in currentItem and
 * sends a click RPC. setBpPassRewards saves the button type in currentButtonStatus, which the grey
 * button's handler later reads to choose between tasks and store.
 */
package com.telvinia.cr.events.summer_rush.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.telvinia.cr.events.summer_rush.GrandSummerRush;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;

import oo.BpRewardItem;
import oo.PassRewardItem;
import oo.RewardCardModel;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import androidx.lifecycle.viewmodel.CreationExtras;

import no.RewardsAdapter;
import no.SeasonPassAdapter;

import ui.ImageLoader;
import ui.ViewUtils;

import decorations.EdgeOffsetDecoration;

public class SRRewardsFragment extends Fragment {

    /**
     * Set in onViewCreated and kept only so onDestroyView can unbind it; it is null before the
     * first view is created, hence the null check there.
     */
    private ViewBinder binding;

    private RewardsAdapter rewardsAdapter;

    @BindView(R.id.rewardsRrecycler)
    private RecyclerView rewardsRecycler;

    private SeasonPassAdapter seasonPassAdapter;

    @BindView(R.id.seasonPassRecycler)
    private RecyclerView seasonPassRecycler;

    @BindView(R.id.trunk_progress)
    private CircularProgressBar levelProgressView;

    @BindView(R.id.level)
    private AppCompatTextView levelText;

    @BindView(R.id.levelProgress)
    private AppCompatTextView levelProgress;

    @BindView(R.id.rightContainer)
    private LinearLayoutCompat seasonPassContainer;

    @BindView(R.id.economyPercent)
    private AppCompatTextView economyPercentText;

    @BindView(R.id.itemButtonCollect)
    MaterialCardView goldButton;

    @BindView(R.id.itemButtonOpen)
    MaterialCardView greyButton;

    @BindView(R.id.stageOneImage)
    AppCompatImageView previewImage;

    @BindView(R.id.leftContainer)
    FrameLayout leftContainer;

    @BindView(R.id.leftContainerCard)
    MaterialCardView leftContainerCard;

    @BindView(R.id.case1)
    FrameLayout case1Container;

    @BindView(R.id.case2)
    FrameLayout case2Container;

    @BindView(R.id.case3)
    FrameLayout case3Container;

    @BindView(R.id.case1image)
    ShapeableImageView case1image;

    @BindView(R.id.case2image)
    ShapeableImageView case2image;

    @BindView(R.id.case3image)
    ShapeableImageView case3image;

    @BindView(R.id.case1Name)
    AppCompatTextView case1Name;

    @BindView(R.id.case2Name)
    AppCompatTextView case2Name;

    @BindView(R.id.case3Name)
    AppCompatTextView case3Name;

    @BindView(R.id.rewardName)
    AppCompatTextView rewardLeftTitleName;

    @BindView(R.id.lock)
    AppCompatImageView lock;

    @BindView(R.id.item_rarity)
    View itemRarity;

    @BindView(R.id.itemButtonOpenText)
    AppCompatTextView greyButtonText;

    /**
     * -1 means no button type has been received yet, so toReward ignores taps until
     * setBpPassRewards stores a value.
     */
    private int currentButtonStatus = -1;
    /**
     * Set by onRewardClick and read by claimReward; it stays null until a track item is tapped, so
     * claiming before that sends nothing.
     */
    private BpRewardItem currentItem;

    /**
     * The gold button is made visible only when setBpPassRewards gets buttonType 2, and its tap
     * always goes to the store.
     */
    @ClickHandler(value = R.id.itemButtonCollect, anim = R.anim.scale_bounce_859_1, cooldown = 1000)
    private void buyPass(View view) {
        GrandSummerRush.getInstance().toStore();
    }


    @ClickHandler(value = R.id.itemButtonOpen, anim = R.anim.scale_bounce_859_1, cooldown = 1000)
    private void toReward(View view) {
        // Mapping matches setBpPassRewards: 0 (labelled play) goes to tasks, 1 (labelled open)
        // goes to the store, and any other value, including 2 where the grey button is hidden,
        // does nothing.
        if (currentButtonStatus < 0) return;
        if (currentButtonStatus == 0) {
            GrandSummerRush.getInstance().toTasks();
        } else if (currentButtonStatus == 1) {
            GrandSummerRush.getInstance().toStore();
        }
    }

    @ClickHandler(value = R.id.rewardButtonCollect, anim = R.anim.scale_bounce_859_1, cooldown = 1000)
    private void claimReward(View view) {
        if (currentItem == null) return;
        // Sends the prizeIndex of the last tapped item, not a fresh lookup, so it claims whatever
        // onRewardClick last stored.
        RpcMessage message = new RpcMessage("summerRush_clickBpRedeem");
        message.setPrizeIndex(currentItem.prizeIndex);
        NvEventQueueActivity.sendRPC(message);
    }

    private static void consumeCard(@NonNull RewardCardModel card) {
    }

    @NonNull
    private static RewardCardModel toRewardCard(@NonNull PassRewardItem item) {
        return new RewardCardModel(0, 0, item.name, item.texture);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    public SRRewardsFragment() {
        // Passing the layout here lets Fragment inflate it itself, so no onCreateView override is
        // needed.
        super(R.layout.grand_summer_rush_rewards_fragment);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind fills the @BindView fields from view; it must run before the recyclers below are
        // touched, because they are read from those fields.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // The callback returns Unit.INSTANCE because the adapter takes a Kotlin function type that
        // must return a value.
        rewardsAdapter = new RewardsAdapter(rewardsItem -> {
            onRewardClick(rewardsItem);
            return Unit.INSTANCE;
        });
        rewardsRecycler.setHasFixedSize(true);
        rewardsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rewardsRecycler.setAdapter(rewardsAdapter);

        seasonPassAdapter = new SeasonPassAdapter(cardModel -> {
            SRRewardsFragment.consumeCard(cardModel);
            return Unit.INSTANCE;
        });
        seasonPassRecycler.setHasFixedSize(true);
        seasonPassRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        seasonPassRecycler.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPixels(R.dimen._2sdp), true));
        seasonPassRecycler.setAdapter(seasonPassAdapter);

        // Sent last so both adapters already exist when the reply's data is applied.
        NvEventQueueActivity.sendRPC(new RpcMessage("summerRush_getRewardData"));
    }

    /**
     * Fills the preview panel for the selected reward: buttonType picks the action button,
     * rewardType decides whether the case card with up to three contained rewards is shown.
     */
    public void setBpPassRewards(String name, String texture, int rewardType, int rewardCount, int rarityType, int buttonType, List<PassRewardItem> rewards) {
        currentButtonStatus = buttonType;
        // Both buttons are hidden first so at most one ends visible; a buttonType outside 0 to 2
        // leaves both hidden while still being stored.
        goldButton.setVisibility(View.GONE);
        greyButton.setVisibility(View.GONE);
        ImageLoader.load(previewImage, texture);
        previewImage.setVisibility(View.VISIBLE);
        Log.d("SRRewardsFragment", "setBpPassRewards: " + name + " " + texture + " " + rewardType + " " + rewardCount + " " + rarityType + " " + buttonType);
        if (buttonType == 0) {
            greyButtonText.setText(R.string.play);

            greyButton.setVisibility(View.VISIBLE);
        } else if (buttonType == 1) {
            greyButtonText.setText(R.string.open);
            greyButton.setVisibility(View.VISIBLE);
        } else if (buttonType == 2) {
            goldButton.setVisibility(View.VISIBLE);
        }

        if (rewardType == 0) {
            // INVISIBLE rather than GONE keeps the card's space in the layout; a rewardType other
            // than 0 or 1 leaves the card as it was.
            leftContainerCard.setVisibility(View.INVISIBLE);
        } else if (rewardType == 1) {
            leftContainerCard.setVisibility(View.VISIBLE);
            case1Container.setVisibility(View.GONE);
            case2Container.setVisibility(View.GONE);
            case3Container.setVisibility(View.GONE);
            // Each slot is filled only if the list is long enough. For example, two rewards show
            // case1 and case2 while case3 stays GONE from the reset above; entries past the third
            // are ignored.
            if (!rewards.isEmpty()) {
                case1Container.setVisibility(View.VISIBLE);
                case1image.setVisibility(View.VISIBLE);
                case1Name.setText(rewards.get(0).name);
                ImageLoader.load(case1image, rewards.get(0).texture);
            }
            if (rewards.size() > 1) {
                case2Container.setVisibility(View.VISIBLE);
                case2image.setVisibility(View.VISIBLE);
                case2Name.setText(rewards.get(1).name);
                ImageLoader.load(case2image, rewards.get(1).texture);

            }
            if (rewards.size() > 2) {
                case3Container.setVisibility(View.VISIBLE);
                case3image.setVisibility(View.VISIBLE);
                case3Name.setText(rewards.get(2).name);
                ImageLoader.load(case3image, rewards.get(2).texture);
            }
        }
        // The panel is shown whenever reward details arrive; updateRewards hides it again on each
        // track refresh.
        leftContainer.setVisibility(View.VISIBLE);
        rewardLeftTitleName.setText(name);
    }


    public void updateRewards(int level, int currentPoints, int maxLevel, List<BpRewardItem> items) {
        // Skips all work when the fragment is not attached, since the bound views may not exist
        // then.
        if (isAdded()) {
            levelText.setText(String.valueOf(level));
            levelProgress.setText(currentPoints + " / " + maxLevel);
            // The maximum is set before the progress, so with currentPoints 3 and maxLevel 10 the
            // ring shows 3 of 10 and the text reads 3 / 10.
            levelProgressView.setProgressMax(maxLevel);
            levelProgressView.setProgress(currentPoints);
            // Clears the highlighted item because indices from the old list may not match the new
            // one; the adapter then holds the same list reference that was passed in.
            rewardsAdapter.selectedIndex = -1;
            rewardsAdapter.items = items;
            rewardsAdapter.notifyDataSetChanged();
            leftContainer.setVisibility(View.INVISIBLE);
            for (BpRewardItem item : items){
                Log.d("RewardsItemModel", "index " + item.prizeIndex + " status " + item.status + "is Premium " +item.isPremium + "is free "+ item.name);
            }
        }
    }

    public void updateSeasonPassData(boolean isPurchased, int percentSaved, List<PassRewardItem> items) {
        if (!isAdded()) return;
        Log.d("SRRewardsFragment", "isActive " + isPurchased);
        Log.d("SRRewardsFragment", "rewards " + items.size());
        // Each pass item becomes a card via toRewardCard, and the adapter gets a new list rather
        // than the caller's.
        seasonPassAdapter.items = items.stream().map(SRRewardsFragment::toRewardCard).collect(Collectors.toList());
        seasonPassAdapter.notifyDataSetChanged();
        // The pass rewards container is shown only when the pass is purchased.
        seasonPassContainer.setVisibility(isPurchased ? View.VISIBLE : View.GONE);
        // The saving text is the localized prefix followed directly by the number, so percentSaved
        // 15 appends 15% to the prefix.
        economyPercentText.setText(getString(R.string.sr_save_percent) + percentSaved + "%");
    }

    private void onRewardClick(@NonNull BpRewardItem item) {
        currentItem = item;
        // The preview image changes right away from local data; the other panel details are filled
        // later through setBpPassRewards.
        ImageLoader.load(previewImage, item.texture);
        previewImage.setVisibility(View.VISIBLE);
        Log.d("onRewardClick", "!!!!");
        Log.d("onRewardClick", " " + item.prizeIndex + " status " +  item.status);

        // Tells the server which track item was selected by its prizeIndex, separate from the
        // redeem message sent by claimReward.
        RpcMessage message2 = new RpcMessage("summerRush_clickBpReward");
        message2.setPrizeIndex(item.prizeIndex);
        NvEventQueueActivity.sendRPC(message2);
        return;
    }
}
