package jq;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;


/** The zombie antidote page's tasks: each with its text and progress, in the row layout given. */
public class a_2 extends RecyclerView.Adapter<RowHolder> {
    public List<kq.AntidoteTask> i;
    private final int layoutId;

    public a_2(List<kq.AntidoteTask> items, int layoutId) {
        this.i = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return i.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        kq.AntidoteTask task = i.get(position);
        holder.title.setText(task.title);
        holder.value.setText(task.progress + "/" + task.needProgress);
    }
}
