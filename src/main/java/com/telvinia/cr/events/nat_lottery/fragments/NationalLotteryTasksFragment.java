/*
 * Shows up to six lottery tasks in fixed slots, each made of a task card, a status label and a
 * prize card, with connecting lines from start through the six slots to finish. update turns each
 * task's numeric status into a TaskStyle and uses it to colour the slot, set the status label,
 * pick the rarity tint and decide whether tapping the status opens the task's link. It then
 * colours the connecting lines from neighbouring styles. The view fields are filled by a
 * ViewBinder in onViewCreated and released in onDestroyView, so update only works while the view
 * exists.
 */
package com.telvinia.cr.events.nat_lottery.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import model.LotteryTask;
import qm.TaskStyle;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

import ui.ImageLoader;

public class NationalLotteryTasksFragment extends Fragment {

    private ViewBinder binding;

    /**
     * The six lists are parallel: index i in each one is the same slot, in the order of the ids
     * below, and update walks them all with one index.
     */
    @BindView({
            R.id.view_task1,
            R.id.view_task2,
            R.id.view_task3,
            R.id.view_task4,
            R.id.view_task5,
            R.id.view_task6
    })
    private List<MaterialCardView> taskViews;

    @BindView({
            R.id.image_view_task1,
            R.id.image_view_task2,
            R.id.image_view_task3,
            R.id.image_view_task4,
            R.id.image_view_task5,
            R.id.image_view_task6
    })
    private List<AppCompatImageView> taskImages;

    @BindView({
            R.id.text_view_status_task1,
            R.id.text_view_status_task2,
            R.id.text_view_status_task3,
            R.id.text_view_status_task4,
            R.id.text_view_status_task5,
            R.id.text_view_status_task6
    })
    private List<AppCompatTextView> taskStatuses;

    @BindView({
            R.id.view_prize1,
            R.id.view_prize2,
            R.id.view_prize3,
            R.id.view_prize4,
            R.id.view_prize5,
            R.id.view_prize6
    })
    private List<MaterialCardView> prizeViews;

    @BindView({
            R.id.view_rarity_prize1,
            R.id.view_rarity_prize2,
            R.id.view_rarity_prize3,
            R.id.view_rarity_prize4,
            R.id.view_rarity_prize5,
            R.id.view_rarity_prize6
    })
    private List<View> prizeRarities;

    @BindView({
            R.id.image_view_prize1,
            R.id.image_view_prize2,
            R.id.image_view_prize3,
            R.id.image_view_prize4,
            R.id.image_view_prize5,
            R.id.image_view_prize6
    })
    private List<AppCompatImageView> prizeImages;

    @BindView({
            R.id.text_view_prize1,
            R.id.text_view_prize2,
            R.id.text_view_prize3,
            R.id.text_view_prize4,
            R.id.text_view_prize5,
            R.id.text_view_prize6
    })
    private List<AppCompatTextView> prizeNames;

    /**
     * The seven lines join start, slot 1 to slot 6, and finish, and are coloured only by
     * initLines.
     */
    @BindView(R.id.line_from_start_to_task1)
    private View lineFromStartToTask1;

    @BindView(R.id.line_from_task1_to_task2)
    private View lineFromTask1ToTask2;

    @BindView(R.id.line_from_task2_to_task3)
    private View lineFromTask2ToTask3;

    @BindView(R.id.line_from_task3_to_task4)
    private View lineFromTask3ToTask4;

    @BindView(R.id.line_from_task4_to_task5)
    private View lineFromTask4ToTask5;

    @BindView(R.id.line_from_task5_to_task6)
    private View lineFromTask5ToTask6;

    @BindView(R.id.line_from_task6_to_finish)
    private View lineFromTask6ToFinish;

    public NationalLotteryTasksFragment() {
        // Passing the layout id lets Fragment inflate the view itself, so no onCreateView override
        // is needed.
        super(R.layout.grand_nloto_tasks_fragment);
    }

    /**
     * Called from the status click listener set in update.
     */
    public static void openUrl(LotteryTask task, View view) {
        NationalLotteryTasksFragment.launchUrl(task, view);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives ViewModels created through the default factory no extras, not the default ones
        // taken from the fragment's arguments and activity.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding stays null if the view was never created, so the check avoids an unbind on
        // nothing.
        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        var binding = new ViewBinder();
        // Fills every @BindView field of this fragment from the inflated view.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        this.binding = binding;
    }

    public void update(List<LotteryTask> tasks) {
        List<TaskStyle> stylesList = new ArrayList<>();
        for (var i = 0; i < tasks.size(); ++i) {
            // Tasks past the sixth are dropped; with fewer than six tasks, the remaining slots
            // keep whatever an earlier call put there.
            if (i >= this.taskViews.size()) {
                break;
            }

            var task = tasks.get(i);
            var status = task.getStatus();

            TaskStyle style;
            // Status 0 gives Locked, 1 Ready, 2 InProgress and 3 Done; any other value, such as 7
            // or -1, falls back to Locked.
            if (status == 0) {
                style = new TaskStyle.Locked();
            } else if (status == 1) {
                style = new TaskStyle.Ready();
            } else if (status == 2) {
                style = new TaskStyle.InProgress();
            } else if (status == 3) {
                style = new TaskStyle.Done();
            } else {
                style = new TaskStyle.Locked();
            }

            this.taskViews.get(i).setCardBackgroundColor(style.getTaskCardColor());

            this.taskStatuses.get(i).setBackgroundColor(style.getStatusBackgroundColor());
            this.taskStatuses.get(i).setTextColor(style.getStatusTextColor());
            this.taskStatuses.get(i).setAlpha(style.getStatusAlpha());
            this.taskStatuses.get(i).setVisibility(style.getStatusVisibility());
            this.taskStatuses.get(i).setText(style.getStatusText());
            ImageLoader.load(this.taskImages.get(i), task.getTextureName());

            this.prizeViews.get(i).setCardBackgroundColor(style.getPrizeCardColor());
            this.prizeNames.get(i).setText(task.getName());
            // Task rarity is either an index into the rarity colour table or a raw colour, as
            // resolved by updateRarity.
            updateRarity(this.prizeRarities.get(i), task.getRarity());
            ImageLoader.load(this.prizeImages.get(i), task.getTexture());

            // only tasks in progress open their link when the status is tapped
            if (style instanceof TaskStyle.InProgress) {
                // The lambda captures this task, so each slot opens its own task's URL.
                this.taskStatuses.get(i).setOnClickListener(view -> NationalLotteryTasksFragment.openUrl(task, view));
            } else {
                // Slots are reused across update calls, so a slot that was in progress before
                // would keep its old listener if it were not cleared.
                this.taskStatuses.get(i).setOnClickListener(null);
            }

            stylesList.add(style);
        }

        // stylesList holds one style per filled slot, in slot order, which is what initLines
        // indexes by.
        initLines(stylesList);
    }

    private void initLines(List<TaskStyle> stylesList) {
        // All six styles are needed for the lines; with, say, five tasks the method returns and
        // every line keeps its earlier colours.
        if (stylesList.size() < 6) {
            return;
        }

        // The end lines use a single colour, the prize colour of the first or last slot.
        this.lineFromStartToTask1.setBackgroundColor(stylesList.get(0).getPrizeCardColor());
        this.lineFromTask6ToFinish.setBackgroundColor(stylesList.get(5).getPrizeCardColor());

        // Each middle line fades left to right from one slot's prize colour to the next one's, so
        // a line between a done slot and a locked slot shows both colours.
        var task1ToTask2Background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { stylesList.get(0).getPrizeCardColor(), stylesList.get(1).getPrizeCardColor() });
        this.lineFromTask1ToTask2.setBackground(task1ToTask2Background);

        var task2ToTask3Background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { stylesList.get(1).getPrizeCardColor(), stylesList.get(2).getPrizeCardColor() });
        this.lineFromTask2ToTask3.setBackground(task2ToTask3Background);

        var task3ToTask4Background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { stylesList.get(2).getPrizeCardColor(), stylesList.get(3).getPrizeCardColor() });
        this.lineFromTask3ToTask4.setBackground(task3ToTask4Background);

        var task4ToTask5Background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { stylesList.get(3).getPrizeCardColor(), stylesList.get(4).getPrizeCardColor() });
        this.lineFromTask4ToTask5.setBackground(task4ToTask5Background);

        var task5ToTask6Background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { stylesList.get(4).getPrizeCardColor(), stylesList.get(5).getPrizeCardColor() });
        this.lineFromTask5ToTask6.setBackground(task5ToTask6Background);
    }

    private static void launchUrl(LotteryTask task, View view) {
        try {
            // Any failure, such as a URL that cannot be parsed or no app able to handle the
            // intent, is swallowed, and the tap does nothing.
            Uri uri = Uri.parse(task.getUrl());
            var intent = new Intent(Intent.ACTION_VIEW, uri);
            NvUtil.getInstance().getActivity().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    // values outside the rarity table are used as a raw colour
    private void updateRarity(View rarity, int color) {
        // A value from 0 to rarityColors.length - 1 picks a table entry, for example 2 uses
        // rarityColors[2]; a negative value such as an opaque ARGB colour, or one at or past the
        // table length, is used as the tint itself, so a raw colour that falls inside the index
        // range is read as an index.
        if (color >= GrandCraft.rarityColors.length || color < 0)
            rarity.setBackgroundTintList(ColorStateList.valueOf(color));
        else
            rarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[color]));
    }

}
