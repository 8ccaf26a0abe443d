/*
 * Binds each task to a row and picks the button text from taskStatus, putting the skip price into
 * the text for status 2. Clicks are not filtered by status; the listener receives the task and
 * decides what to do with it.
 */
package com.telvinia.cr.events.anniversary.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.game.hud.pause.TaskItemClickListener;
import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import models.AnniversaryTask;
import strings.StringResources;

/**
 * The anniversary tasks: title, description, progress, the postcards and cakes it gives, and a
 * button whose word follows the status (take, under way, skip the wait for GC, take the reward,
 * done). The button hands the task to the listener.
 */
public class TaskAdapter extends RecyclerView.Adapter<AnniversaryHolder> {
    public final List<AnniversaryTask> tasks;
    /**
     * Read only when a row is bound, so after this changes the rows need a notify before the new
     * price appears.
     */
    public int skipPrice;
    private final TaskItemClickListener listener;

    public TaskAdapter(List<AnniversaryTask> tasks, TaskItemClickListener listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AnniversaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AnniversaryHolder.create(parent, R.layout.grand_anniversary_task_item);
    }

    @Override
    public void onBindViewHolder(@NonNull AnniversaryHolder holder, int position) {
        AnniversaryTask task = tasks.get(position);
        holder.name.setText(task.title);
        holder.description.setText(task.description);
        // One string resource is filled with four values in this order; for progress 3, max 5,
        // 1200 postcards and 40 cakes it gets 3, 5 and the formatted 1200 and 40.
        holder.value.setText(StringResources.getString(R.string.anniversary_task_reward,
                task.progress, task.maxProgress, NumberFormatter.format(task.postcards), NumberFormatter.format(task.cakes)));
        // Reuses bindPrize for the picture: a null or empty prizeTexture hides it, and rarity -1
        // leaves the strip in its layout colour.
        holder.bindPrize(task.title, task.prizeTexture, -1);
        switch (task.taskStatus) {
            case 0:
                holder.button.setText(R.string.anniversary_task_take);
                break;
            case 1:
                holder.button.setText(R.string.anniversary_task_in_progress);
                break;
            case 2:
                holder.button.setText(StringResources.getString(R.string.anniversary_task_skip, NumberFormatter.format(skipPrice)));
                break;
            case 3:
                holder.button.setText(R.string.anniversary_task_reward_ready);
                break;
            // Any status outside 0 to 3, such as 4 or a negative value, shows the done text.
            default:
                holder.button.setText(R.string.anniversary_task_done);
                break;
        }
        holder.button.setOnClickListener(v -> listener.onResponse(task));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
