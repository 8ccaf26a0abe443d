/*
 * Lists the zombie antidote tasks in the row layout passed in, and fills only each row's title and
 * its value. The value is progress over the amount needed, for example 3 of 10 shows as "3/10".
 * The task list is held by reference, and every row uses the same layout id.
 */
package jq;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;


/** The zombie antidote page's tasks: each with its text and progress, in the row layout given. */
public class AntidoteTaskAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<kq.AntidoteTask> items;
    private final int layoutId;

    public AntidoteTaskAdapter(List<kq.AntidoteTask> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        kq.AntidoteTask task = items.get(position);
        holder.title.setText(task.title);
        holder.value.setText(task.progress + "/" + task.needProgress);
    }
}
