package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import formatting.NumberFormatter;
import java.util.ArrayList;
import java.util.function.Consumer;
import tasks.NewYearTask;
import utils.TimeFormatter;

/** The New Year tasks: title, description, progress, rewards; the button goes or takes, or skips a waiting task (its time and price). */
public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.Holder> {
    public final ArrayList<NewYearTask> items;
    public int skipTimerPrice = -1;
    private final Consumer<NewYearTask> onAction;

    public TasksAdapter(ArrayList<NewYearTask> items, Consumer<NewYearTask> onAction) {
        this.items = items;
        this.onAction = onAction;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewYearTask item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.progress.setText(NumberFormatter.format(item.progress) + " / " + NumberFormatter.format(item.maxProgress));
        holder.reward.setText(NumberFormatter.format(item.candies) + " / " + NumberFormatter.format(item.shards));
        if (item.taskStatus == 2) {
            holder.button.setText(TimeFormatter.format(item.secondsUntilTaskAvailable) + "  " + NumberFormatter.format(skipTimerPrice));
        } else {
            holder.button.setText(item.taskStatus == 4 ? R.string.ny_task_closed : item.completed ? R.string.ny_task_take : R.string.ny_task_go);
        }
        holder.button.setEnabled(item.taskStatus != 4);
        holder.button.setOnClickListener(v -> onAction.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView progress;
        final AppCompatTextView reward;
        final AppCompatTextView button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ny_task_title);
            description = view.findViewById(R.id.ny_task_desc);
            progress = view.findViewById(R.id.ny_task_progress);
            reward = view.findViewById(R.id.ny_task_reward);
            button = view.findViewById(R.id.ny_task_button);
        }
    }
}
