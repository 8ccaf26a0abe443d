package jq;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;

/**
 * The zombie event's tasks: each its text and progress; a task not done (status other than 3) has a
 * skip button with the skip price skipPrice, which tells the listener the task.
 */
public class ZombieTaskAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the task whose skip was tapped. */
    public interface SkipListener {
        void onSkip(kq.ZombieTask task);
    }

    public final List<kq.ZombieTask> items;
    public int skipPrice;
    private final SkipListener listener;

    public ZombieTaskAdapter(List<kq.ZombieTask> items, SkipListener listener) {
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
        kq.ZombieTask task = items.get(position);
        holder.image.setVisibility(View.GONE);
        holder.title.setText(task.title);
        holder.text.setText(task.progress + "/" + task.needProgress);
        boolean done = task.taskStatus == 3;
        holder.value.setText(done ? holder.itemView.getContext().getString(R.string.event_row_done) : NumberFormatter.format(skipPrice));
        holder.button.setVisibility(done ? View.GONE : View.VISIBLE);
        holder.button.setText(R.string.event_row_skip);
        holder.button.setOnClickListener(v -> listener.onSkip(task));
    }
}
