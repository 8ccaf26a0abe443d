/*
 * Binds each DailyTask to a grand_new_year_daily_task_item row with its title, its description and
 * the reward formatted by NumberFormatter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import formatting.NumberFormatter;
import java.util.List;
import models.DailyTask;

/** The New Year tree’s daily tasks: title, description, reward; a done one is dimmed. */
public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.Holder> {
    /**
     * The list is the caller's own, held by reference; it is read on every bind and count and
     * never changed here.
     */
    public final List<DailyTask> items;

    public GiftsAdapter(List<DailyTask> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_daily_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DailyTask item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.reward.setText(NumberFormatter.format(item.reward));
        // Alpha is set on every bind, to 0.5 for a completed task and back to 1 otherwise, so a
        // recycled row never stays dimmed.
        holder.itemView.setAlpha(item.completed ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so items must not be null.
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final AppCompatTextView reward;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ny_daily_task_title);
            description = view.findViewById(R.id.ny_daily_task_desc);
            reward = view.findViewById(R.id.ny_daily_task_reward);
        }
    }
}
