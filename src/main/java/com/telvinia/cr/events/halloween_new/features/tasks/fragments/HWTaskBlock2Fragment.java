/*
 * Renders the second task block: a level-to-level progress bar, the next reward and a task list.
 * update reads values held by TaskBlockFragment (level, progress value and maximum, and the next
 * reward's id, name, texture and rarity) and pushes them into the bound views. The task recycler
 * is handed to the base class's initRecycler once the view exists.
 */
package com.telvinia.cr.events.halloween_new.features.tasks.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.halloween_new.views.HalloweenProgressView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import inject.BindView;

import ui.ImageLoader;

import androidx.lifecycle.viewmodel.CreationExtras;

public class HWTaskBlock2Fragment extends TaskBlockFragment {

    @BindView(R.id.view_top)
    private View viewTop;

    @BindView(R.id.text_view_progress_pre)
    private AppCompatTextView textProgressPre;
    @BindView(R.id.text_view_progress_post)
    private AppCompatTextView textProgressPost;
    @BindView(R.id.text_view_progress)
    private AppCompatTextView textProgress;
    @BindView(R.id.progress)
    private HalloweenProgressView progress;
    @BindView(R.id.image_view_reward)
    private AppCompatImageView imageReward;
    @BindView(R.id.view_reward_rarity)
    private View viewRarityReward;
    @BindView(R.id.text_view_next_reward_name)
    private AppCompatTextView textNameNextReward;
    @BindView(R.id.text_view_reward_name)
    private AppCompatTextView textNameReward;

    @BindView(R.id.recycler_tasks)
    private RecyclerView recyclerTasks;

    @Override
    public int getBlockId() {
        // Blocks are numbered from zero here: this one reports 1 and HWTaskBlock3Fragment reports
        // 2.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.halloween_task_block2_fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler(recyclerTasks);
    }

    @Override
    public void update() {
        // The label before the bar shows the current level and is hidden at level 0. The label
        // after it shows the next level, so level 2 reads 2 and 3, and level 0 shows only 1.
        textProgressPre.setVisibility(progressLevel > 0 ? View.VISIBLE : View.GONE);
        textProgressPre.setText(String.valueOf(progressLevel));
        textProgressPost.setText(String.valueOf(progressLevel + 1));
        textProgress.setText(progressValue + " / " + progressMax);
        // The progress view is filled through its fields with stageMode false, unlike block three,
        // and invalidate requests a redraw with the new values.
        progress.progress = progressValue;
        progress.max = progressMax;
        progress.gradientEnabled = false;
        progress.invalidate();
        textNameNextReward.setText(nextRewardName);
        textNameReward.setText(nextRewardName);
        ImageLoader.load(imageReward, nextRewardTexture);

        // Rarity
        if (nextRewardRarity < GrandCraft.rarityColors.length && nextRewardRarity >= 0) {
            viewRarityReward.setBackgroundTintList(
                    ColorStateList.valueOf(GrandCraft.rarityColors[nextRewardRarity]));
        } else {
            viewRarityReward.setBackgroundTintList(ColorStateList.valueOf(nextRewardRarity));
        }

        // The top reward area is hidden when there is no progress range, no reward id or an empty
        // reward name.
        if (progressMax == 0 || nextRewardId == 0 || nextRewardName.isEmpty()) {
            viewTop.setVisibility(View.GONE);
        } else {
            viewTop.setVisibility(View.VISIBLE);
        }
    }
}
