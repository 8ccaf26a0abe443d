/*
 * Binds each TaskItem to a grand_anniversary_text_item row. The completed flag decides whether the
 * value field shows the anniversary_task_done string or the reward formatted by NumberFormatter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.anniversary.models.TaskItem;
import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;

/**
 * The daily tasks of the anniversary gifts tab: title, description and reward; a done task shows
 * "Done" in place of its reward.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {
    /**
     * The list is the caller's own, held by reference; the adapter only reads it.
     */
    public final List<TaskItem> items;

    public GiftAdapter(List<TaskItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_anniversary_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskItem item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        // Both branches set the value text, so a recycled row never keeps another task's reward or
        // done label.
        if (item.completed) {
            holder.value.setText(R.string.anniversary_task_done);
        } else {
            holder.value.setText(NumberFormatter.format(item.reward));
        }
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so items must not be null.
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final TextView value;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ann_item_name);
            description = view.findViewById(R.id.ann_item_desc);
            value = view.findViewById(R.id.ann_item_value);
        }
    }
}
