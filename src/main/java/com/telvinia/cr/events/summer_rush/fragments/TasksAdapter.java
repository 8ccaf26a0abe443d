package com.telvinia.cr.events.summer_rush.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jq.RowHolder;

/**
 * The Summer Rush tasks of the chosen block: title, progress, the pass experience it gives; a task
 * ready to collect (status 1) has a Collect button that tells the listener. (The New Year tasks'
 * `adapters.TasksAdapter` is another event's.)
 */
public class TasksAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Consumer<TaskItem> onCollect;
    public List<TaskItem> tasks = new ArrayList<>();

    public TasksAdapter(Consumer<TaskItem> onCollect) {
        this.onCollect = onCollect;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        TaskItem task = tasks.get(position);
        holder.image.setVisibility(View.GONE);
        holder.title.setText(task.title);
        holder.text.setText(task.progress + " / " + task.maxProgress);
        holder.value.setText("+" + task.reward);
        holder.button.setVisibility(task.status == 1 ? View.VISIBLE : View.GONE);
        holder.button.setText(R.string.sr_task_collect);
        holder.button.setOnClickListener(v -> onCollect.accept(task));
        if (task.status == 2) {
            holder.value.setText(R.string.sr_reward_taken);
        }
    }
}
