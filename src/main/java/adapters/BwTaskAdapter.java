package adapters;

import com.telvinia.launcher.R;

import java.util.List;

import listeners.ClickListener;
import model.BwTask;
import utils.TimeFormatter;

/**
 * The BW plot tab's tasks: each task's title and what to do, and the time until it starts (or
 * "on map" once started); a tap on a started task reports its position.
 */
public class BwTaskAdapter extends TaskRowsAdapter<BwTask> {
    public final List<BwTask> tasks;

    public BwTaskAdapter(List<BwTask> tasks, ClickListener onClick) {
        super(tasks, (holder, task) -> {
            holder.title.setText(task.getTitle());
            holder.description.setText(task.getDescription());
            boolean started = task.getTimeToStart() <= 0;
            holder.third.setText(started ? holder.itemView.getContext().getString(R.string.bw_task_on_map)
                    : TimeFormatter.format(task.getTimeToStart() * 60L));
            holder.third.setOnClickListener(started ? v -> onClick.onItemClick(holder.getBindingAdapterPosition()) : null);
        }, R.layout.grand_bw_task_item, R.id.bw_task_title, R.id.bw_task_description, R.id.bw_task_time);
        this.tasks = tasks;
    }
}
