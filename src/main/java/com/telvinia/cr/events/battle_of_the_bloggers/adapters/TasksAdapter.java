/*
 * Binds each BattleTask of a caller-owned list to a BotbRow and routes taps to three listeners.
 * The text comes from the task's fields. The progress line is a string resource filled with
 * progress, maximum and the two formatted rewards. The button's text, enabled state and listener
 * are chosen from taskStatus on every bind. The skip price is read from skipTimerPrice, which the
 * owner sets; a change shows only once rows are bound again.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.adapters;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import models.BattleTask;
import strings.StringResources;

/**
 * The bloggers' battle tasks: title, description, progress and reward. The button follows the
 * status: a waiting task (2) offers the skip of its wait, a done one (4) shows "Done", any other
 * hands the task to onTaskClick. A task's picture (its cosmetic prize) tells onShowPrize its view
 * and the task, for the prize's tooltip.
 */
public class TasksAdapter extends RecyclerView.Adapter<BotbRow> {
    public final List<BattleTask> tasks;
    /**
     * Read on each bind; starts at 0 until the owner sets it.
     */
    public int skipTimerPrice;
    /**
     * Receives the BattleTask itself for statuses other than 2 and 4, typed as Object.
     */
    private final Consumer<Object> onTaskClick;
    private final Consumer<BattleTask> onSkipClick;
    /**
     * Receives a Pair of the tapped picture view and its task, typed as Object.
     */
    private final Consumer<Object> onShowPrize;

    public TasksAdapter(List<BattleTask> tasks, Consumer<Object> onTaskClick, Consumer<BattleTask> onSkipClick,
                        Consumer<Object> onShowPrize) {
        this.tasks = tasks;
        this.onTaskClick = onTaskClick;
        this.onSkipClick = onSkipClick;
        this.onShowPrize = onShowPrize;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        BattleTask task = tasks.get(position);
        row.title.setText(task.title);
        row.description.setText(task.desc);
        row.value.setText(StringResources.format(R.string.botb_task_progress, task.progress, task.maxProgress,
                NumberFormatter.format(task.subsReward), NumberFormatter.format(task.tubeCoinsReward)));
        row.picture(task.cosmeticTexture, 0);
        // Wired even when picture() has hidden the image for an empty texture; a hidden view gets
        // no taps.
        row.image.setOnClickListener(v -> onShowPrize.accept(new Pair<View, BattleTask>(v, task)));
        // Only a done task (4) disables the button; its branch below also clears the listener.
        row.button.setEnabled(task.taskStatus != 4);
        switch (task.taskStatus) {
            case 2:
                row.button.setText(StringResources.format(R.string.botb_task_skip, NumberFormatter.format(skipTimerPrice)));
                row.button.setOnClickListener(v -> onSkipClick.accept(task));
                break;
            case 4:
                row.button.setText(R.string.botb_task_done);
                // Clearing the listener keeps a recycled row from still running an earlier task's
                // action.
                row.button.setOnClickListener(null);
                break;
            default:
                // Status 3 reads take reward, 1 reads in progress, and any other value, such as 0,
                // reads start; all of them go to onTaskClick.
                row.button.setText(task.taskStatus == 3 ? R.string.botb_task_take_reward
                        : task.taskStatus == 1 ? R.string.botb_task_in_progress : R.string.botb_task_start);
                row.button.setOnClickListener(v -> onTaskClick.accept(task));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
