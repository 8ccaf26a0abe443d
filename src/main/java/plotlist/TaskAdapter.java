package plotlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import plottask.TaskData;

/** The duchess plot's tasks: title, description and progress; a tap on a row passes its position. */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    private final List<TaskData> items;
    private final IntConsumer onClick;

    public TaskAdapter(List<TaskData> items, IntConsumer onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_duchess_plot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskData task = items.get(position);
        holder.title.setText(task.title);
        holder.description.setText(task.description);
        holder.progress.setText(task.progress + " / " + task.maxProgress);
        holder.itemView.setOnClickListener(v -> onClick.accept(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView progress;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.duchess_plot_task_title);
            description = view.findViewById(R.id.duchess_plot_task_desc);
            progress = view.findViewById(R.id.duchess_plot_task_progress);
        }
    }
}
