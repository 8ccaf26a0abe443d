/*
 * Shows each TaskItem as a row of the pirates map task list. The adapter keeps the caller's list
 * as it is, inflates one row layout per holder and, on binding, writes the title and a "progress /
 * max" line.
 */
package gifttasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import giftmodels.TaskItem;

/** The pirates map tab's tasks (what earns shovels) and how far along each is. */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    /**
     * This list is public and shared with the caller, and nothing here watches it, so after
     * changing it the caller has to notify the adapter.
     */
    public final List<TaskItem> items;

    public TaskAdapter(List<TaskItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pirates_gift_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskItem item = items.get(position);
        holder.title.setText(item.title);
        // Both numbers go through NumberFormatter, so a task at 3 of 10 reads "3 / 10" in that
        // formatter's style; nothing here caps progress at maxProgress.
        holder.progress.setText(NumberFormatter.format(item.progress) + " / " + NumberFormatter.format(item.maxProgress));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView progress;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.pirates_task_title);
            progress = view.findViewById(R.id.pirates_task_progress);
        }
    }
}
