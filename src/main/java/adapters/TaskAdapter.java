/*
 * Binds daily-draw tasks to rows with the task name, a "done / needed" text and a progress bar.
 * The list is kept by reference, so the caller changes it in place and then notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import models.DailyDrawTask;

/** The daily-draws task list: each task's text and its progress towards the goal. */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    public final List<DailyDrawTask> items;

    public TaskAdapter(List<DailyDrawTask> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_donate_daily_draws_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DailyDrawTask task = items.get(position);
        holder.name.setText(task.getName());
        // For example, progress 3 of a goal of 10 shows the two numbers, each passed through
        // NumberFormatter, joined by " / ".
        holder.progressText.setText(NumberFormatter.format(task.getProgress()) + " / " + NumberFormatter.format(task.getNeedProgress()));
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current max. In the reverse order, a recycled row with a smaller old max would cut the
        // new value down.
        holder.progress.setMax(task.getNeedProgress());
        holder.progress.setProgress(task.getProgress());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;
        final AppCompatTextView progressText;
        final ProgressBar progress;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.dd_task_name);
            progressText = view.findViewById(R.id.dd_task_progress_text);
            progress = view.findViewById(R.id.dd_task_progress);
        }
    }
}
