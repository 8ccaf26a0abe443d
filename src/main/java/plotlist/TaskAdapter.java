package plotlist;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import adapters.TaskRowsAdapter;
import plottask.TaskData;

/** The duchess plot's tasks: title, description and progress; a tap on a row passes its position. */
public class TaskAdapter extends TaskRowsAdapter<TaskData> {
    public TaskAdapter(List<TaskData> items, IntConsumer onClick) {
        super(items, (holder, task) -> {
            holder.title.setText(task.title);
            holder.description.setText(task.description);
            holder.third.setText(task.progress + " / " + task.maxProgress);
            holder.itemView.setOnClickListener(v -> onClick.accept(holder.getBindingAdapterPosition()));
        }, R.layout.grand_duchess_plot_item, R.id.duchess_plot_task_title, R.id.duchess_plot_task_desc, R.id.duchess_plot_task_progress);
    }
}
