/*
 * Binds each TaskItem of a caller-owned list to a RowHolder built from the shared event row
 * layout. Each row shows title, description and progress as done over needed, and its button
 * always reads as a task change. A tap on that button hands the row's task to the Listener.
 */
package com.telvinia.cr.events.battle_pass.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import jq.RowHolder;
import model.TaskItem;

/** The battle pass tasks: each its title, text, progress; its button tells the listener (swap the task). */
public class TaskAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the task whose swap was tapped. */
    public interface Listener {
        void onChange(TaskItem task);
    }

    /**
     * Kept as passed in, not copied; the owner edits it and notifies the adapter.
     */
    public final ArrayList<TaskItem> items;
    private final Listener listener;

    public TaskAdapter(ArrayList<TaskItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        TaskItem task = items.get(position);
        // The shared layout has an image, but tasks have no picture, so it is hidden on every
        // bind.
        holder.image.setVisibility(android.view.View.GONE);
        holder.title.setText(task.getTitle());
        holder.text.setText(task.getDesc());
        // Plain concatenation with no number formatting: progress 3 of 10 shows "3/10".
        holder.value.setText(task.getProgress() + "/" + task.getNeedProgress());
        holder.button.setText(R.string.bp_change_task);
        // Set on each bind so a recycled row reports the task it now shows.
        holder.button.setOnClickListener(v -> listener.onChange(task));
    }
}
