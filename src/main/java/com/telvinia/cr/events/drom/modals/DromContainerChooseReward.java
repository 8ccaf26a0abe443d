/*
 * Shows a reward-choice modal with four slots that stay unfilled until the first tap. That tap
 * sets isOpened, reveals the collect button and calls assignEntitiesToViews. It puts the first
 * reward with id 0 into the tapped slot and spreads the remaining rewards over the other slots in
 * list order. Collect and close both just tear the view down.
 */
package com.telvinia.cr.events.drom.modals;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import models.DromReward2;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

public class DromContainerChooseReward implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    /**
     * Set to true by the first slot tap and never reset, so later taps do nothing for the life of
     * this modal.
     */
    boolean isOpened = false;


    /**
     * The ids are listed in the same order as the onSlot handler indices, and
     * assignEntitiesToViews uses those indices to pick a slot from this list.
     */
    @BindView({
            R.id.slot0, R.id.slot1, R.id.slot2, R.id.slot3
    })
    private List<View> itemViews;

    @BindView(R.id.collectButton)
    private MaterialCardView collectButton;

    private List<DromReward2> rewards;

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_reward;
    }

    public DromContainerChooseReward(List<DromReward2> rewards) {
        this.rewards = rewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // consume touches so they don't reach the views behind the modal
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;



        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }



    @ClickHandler(value = R.id.btn_close, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onClose(View v) {
        close();
    }

    @ClickHandler(value = R.id.collectButton, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onCollect(View v) {
        close();
    }


    /////////slots//////////
    @ClickHandler(value = R.id.slot0, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onSlot0(View v) {
        handleClick(0);
    }

    @ClickHandler(value = R.id.slot1, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onSlot1(View v) {
        handleClick(1);
    }

    @ClickHandler(value = R.id.slot2, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onSlot2(View v) {
        handleClick(2);
    }

    @ClickHandler(value = R.id.slot3, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onSlot3(View v) {
        handleClick(3);
    }
    /////////slots//////////




    private void handleClick(int viewIndex) {

        if (isOpened) return;

        isOpened = true;

        collectButton.setVisibility(View.VISIBLE);




        // Passes the bound slot list and the rewards given to the constructor.
        assignEntitiesToViews(viewIndex, itemViews, rewards);
    }


    public void assignEntitiesToViews(int viewIndex, List<View> views, List<DromReward2> rewards) {

        // Any size other than four leaves every slot unfilled, even though handleClick has already
        // set isOpened and shown the collect button.
        if (views.size() != 4 || rewards.size() != 4) return;

        DromReward2 guaranteed = null;
        List<DromReward2> others = new ArrayList<>();

        for (DromReward2 reward : rewards) {
            // Only the first id-0 reward becomes the guaranteed one. A later id-0 reward goes to
            // others, still fills another slot and also gets the success flag from
            // applyEntityToView.
            if (reward.id == 0 && guaranteed == null) {
                guaranteed = reward;
            } else {
                others.add(reward);
            }
        }


        // If no reward has id 0, nothing is shown.
        if (guaranteed == null) return;

        applyEntityToView(views.get(viewIndex), guaranteed);


        // With four rewards and one taken as guaranteed, others holds exactly three. Example:
        // tapping slot 2 with rewards [A, G(id 0), B, C] fills slot 2 with G, then slots 0, 1 and
        // 3 with A, B and C.
        int otherIndex = 0;
        for (int i = 0; i < views.size(); i++) {
            if (i == viewIndex) continue;
            applyEntityToView(views.get(i), others.get(otherIndex++));
        }
    }

    private void applyEntityToView(View view, DromReward2 reward) {

        TextView itemName = view.findViewById(R.id.item_name);
        if (itemName != null) {
            itemName.setText(reward.rewardName);
        }
        AppCompatImageView image = view.findViewById(R.id.i_slot_image);
        if (image != null) {
            ImageLoader.load(image, reward.rewardTexture);
        }
        View rarity = view.findViewById(R.id.item_rarity);
        if (rarity != null) {
            // A rarity inside GrandCraft's colour table picks that colour. Any other value,
            // including a negative one, is passed to ColorStateList.valueOf as a raw ARGB colour.
            int rarityLevel = reward.rewardRarity;

            int[] rarityColors = GrandCraft.rarityColors;

            if (rarityLevel >= 0 && rarityLevel < rarityColors.length) {
                rarity.setBackgroundTintList(ColorStateList.valueOf(rarityColors[rarityLevel]));
            } else {
                rarity.setBackgroundTintList(ColorStateList.valueOf(rarityLevel));
            }

        }
        // Hides the slot's cover so the filled reward becomes visible.
        View overlay = view.findViewById(R.id.slot_overlay);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }


        // Only id-0 rewards get the success flag, which marks the guaranteed slot.
        if (reward.id == 0) {
            View flag = view.findViewById(R.id.slot_success);
            if (flag != null) flag.setVisibility(View.VISIBLE);
        }
    }




}
