package qk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import fj.EventPlotTask;
import jq.RowHolder;

/**
 * An event's plot tasks: each its text and the minutes until it starts; a started task's button
 * tells the listener the task (the screen marks its point on the map).
 */
public class EventPlotTasksAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the task whose button was tapped. */
    public interface Listener {
        void onGo(EventPlotTask task);
    }

    private final List<EventPlotTask> items;
    private final Listener listener;

    public EventPlotTasksAdapter(List<EventPlotTask> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** A minute passed: every task not started yet comes a minute closer, and the list shows it. */
    public void tick() {
        items.forEach(EventPlotTask::tick);
        notifyDataSetChanged();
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
        EventPlotTask task = items.get(position);
        boolean started = task.getTimeToStart() <= 0;
        holder.image.setVisibility(View.GONE);
        holder.title.setText(task.getTitle());
        holder.text.setVisibility(View.GONE);
        holder.value.setText(started ? "" : String.format(java.util.Locale.ENGLISH, "%02d:%02d",
                task.getTimeToStart() / 60, task.getTimeToStart() % 60));
        holder.button.setVisibility(started ? View.VISIBLE : View.GONE);
        holder.button.setText(R.string.event_row_go);
        holder.button.setOnClickListener(v -> listener.onGo(task));
    }
}
