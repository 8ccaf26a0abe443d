package xk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import jq.RowHolder;

/**
 * The three sub-tasks of a page of the alchemy event's book: each its text and a tick when done. pageStatus is the
 * page's status; a page whose reward is taken (3) shows its sub-tasks dimmed.
 */
public class AlchemyBookSubTasksAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<yk.AlchemyBookSubTask> items;
    public int pageStatus;

    public AlchemyBookSubTasksAdapter(List<yk.AlchemyBookSubTask> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        yk.AlchemyBookSubTask task = items.get(position);
        holder.image.setVisibility(View.GONE);
        holder.title.setText(task.title);
        holder.text.setVisibility(View.GONE);
        holder.value.setText(task.done ? "\u2713" : "");
        holder.button.setVisibility(View.GONE);
        holder.itemView.setAlpha(pageStatus == 3 ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
