package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import listeners.ClickListener;
import model.BwTask;
import utils.TimeFormatter;

/**
 * The BW plot tab's tasks: each task's title and what to do, and the time until it starts (or
 * "on map" once started); a tap on a started task reports its position.
 */
public class BwTaskAdapter extends RecyclerView.Adapter<BwTaskAdapter.Holder> {
    public final List<BwTask> tasks;
    private final ClickListener onClick;

    public BwTaskAdapter(List<BwTask> tasks, ClickListener onClick) {
        this.tasks = tasks;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_bw_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BwTask task = tasks.get(position);
        holder.title.setText(task.getTitle());
        holder.description.setText(task.getDescription());
        boolean started = task.getTimeToStart() <= 0;
        holder.time.setText(started ? holder.itemView.getContext().getString(R.string.bw_task_on_map)
                : TimeFormatter.format(task.getTimeToStart() * 60L));
        holder.time.setOnClickListener(started ? v -> onClick.onItemClick(holder.getBindingAdapterPosition()) : null);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.bw_task_title);
            description = view.findViewById(R.id.bw_task_description);
            time = view.findViewById(R.id.bw_task_time);
        }
    }
}
