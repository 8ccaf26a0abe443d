/*
 * Binds pirates task rows: title, progress of max and reward, all through NumberFormatter, plus
 * one button whose label and enabled state come from taskStatus. The owner sets skipPrice on the
 * adapter once for every waiting row, and taps on the button hand the row's TaskData to the
 * Consumer it supplied.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import models.TaskData;
import utils.TimeFormatter;

/**
 * The pirates tasks: name, progress, reward, and a button by status: in progress "Go", waiting the
 * time left and the skip price, done "Take", taken "Done" (no button).
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    public final List<TaskData> items;
    /**
     * Stays -1 until the owner sets it, so rows bound before then show -1 beside the time; after a
     * change, rows already bound keep the old price until they are rebound, e.g. by
     * notifyDataSetChanged.
     */
    public int skipPrice = -1;
    private final Consumer<TaskData> onClick;

    public TaskAdapter(List<TaskData> items, Consumer<TaskData> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pirates_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskData task = items.get(position);
        holder.title.setText(task.title);
        holder.progress.setText(NumberFormatter.format(task.progress) + " / " + NumberFormatter.format(task.maxProgress));
        holder.reward.setText(NumberFormatter.format(task.reward));
        // Status 1 joins the time to unlock and the skip price with two spaces; 2 and 3 use string
        // resources; any other value, 0 included, falls to the default label.
        switch (task.taskStatus) {
            case 1:
                holder.button.setText(TimeFormatter.format(task.timeToUnlock) + "  " + NumberFormatter.format(skipPrice));
                break;
            case 2:
                holder.button.setText(R.string.pirates_task_take);
                break;
            case 3:
                holder.button.setText(R.string.pirates_task_done);
                break;
            default:
                holder.button.setText(R.string.pirates_task_open);
                break;
        }
        // Only status 3 disables the button; it still gets a listener, but a disabled view does
        // not perform clicks, while every other status, the default included, stays tappable and
        // hands over the task.
        holder.button.setEnabled(task.taskStatus != 3);
        holder.button.setOnClickListener(v -> onClick.accept(task));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView progress;
        final AppCompatTextView reward;
        final AppCompatTextView button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.pirates_task_title);
            progress = view.findViewById(R.id.pirates_task_progress);
            reward = view.findViewById(R.id.pirates_task_desc);
            button = view.findViewById(R.id.pirates_task_button);
        }
    }
}
