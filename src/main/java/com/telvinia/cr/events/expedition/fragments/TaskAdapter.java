/*
 * Binds each TaskItem of a caller-owned list to a row and picks the button's text and action from
 * status. Status 1 shows the unlock wait with the skip price and calls onSkip. Status 3 shows the
 * restart price and runs onRestart. Status 2 reads take and any other status reads go; both call
 * onClick. Both prices are read from fields the owner sets, so a change shows on the next bind.
 */
package com.telvinia.cr.events.expedition.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import formatting.NumberFormatter;
import java.util.List;
import java.util.function.Consumer;
import models.TaskItem;
import utils.TimeFormatter;

/** The expedition tasks: name, progress, reward in keys; the button goes (or takes), skips a waiting task, or restarts the finished line. */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    public final List<TaskItem> items;
    /**
     * Starts at -1 until the owner sets it; rows bound before then show that value.
     */
    public int skipTimerPrice = -1;
    /**
     * Same rule as skipTimerPrice, used by the status 3 button.
     */
    public int restartPrice = -1;
    private final Consumer<TaskItem> onClick;
    private final Consumer<TaskItem> onSkip;
    private final Runnable onRestart;

    public TaskAdapter(List<TaskItem> items, Consumer<TaskItem> onClick, Consumer<TaskItem> onSkip, Runnable onRestart) {
        this.items = items;
        this.onClick = onClick;
        this.onSkip = onSkip;
        this.onRestart = onRestart;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_expedition_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskItem item = items.get(position);
        holder.title.setText(item.title);
        holder.progress.setText(NumberFormatter.format(item.progress) + " / " + NumberFormatter.format(item.maxProgress));
        holder.reward.setText(NumberFormatter.format(item.reward));
        switch (item.status) {
            case 1:
                // Wait and price share one label, two spaces apart: the formatted timeToUnlock,
                // then "  ", then the formatted price.
                holder.button.setText(TimeFormatter.format(item.timeToUnlock) + "  " + NumberFormatter.format(skipTimerPrice));
                holder.button.setOnClickListener(v -> onSkip.accept(item));
                break;
            case 3:
                // The restart string resource is filled with the formatted price through the row's
                // context.
                holder.button.setText(holder.itemView.getContext().getString(R.string.expedition_restart, NumberFormatter.format(restartPrice)));
                // Restart receives no task, so every status 3 row triggers the same action.
                holder.button.setOnClickListener(v -> onRestart.run());
                break;
            default:
                // Status 2 reads take and others, such as 0, read go; onClick gets both and must
                // tell them apart by status.
                holder.button.setText(item.status == 2 ? R.string.expedition_task_take : R.string.expedition_task_go);
                // Every branch sets a listener, so a recycled row never keeps an earlier task's
                // action.
                holder.button.setOnClickListener(v -> onClick.accept(item));
                break;
        }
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
            title = view.findViewById(R.id.expedition_task_title);
            progress = view.findViewById(R.id.expedition_task_progress);
            reward = view.findViewById(R.id.expedition_task_reward);
            button = view.findViewById(R.id.expedition_task_button);
        }
    }
}
