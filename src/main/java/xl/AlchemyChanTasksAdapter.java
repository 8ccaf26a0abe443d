package xl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.Locale;

import jq.RowHolder;
import ui.ImageLoader;
import yl.AlchemyChanTask;

/**
 * The tasks of the alchemy event's cauldron page: each its picture, text and the potions it gives, dimmed when
 * done. The first row (potions for time online) also shows secondsToPotions, the seconds until its next potions.
 */
public class AlchemyChanTasksAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<AlchemyChanTask> items;
    public int secondsToPotions;

    public AlchemyChanTasksAdapter(List<AlchemyChanTask> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        AlchemyChanTask task = items.get(position);
        holder.image.setVisibility(task.texture == null || task.texture.isEmpty() ? View.GONE : View.VISIBLE);
        ImageLoader.load(holder.image, task.texture);
        holder.title.setText(task.title);
        RowHolder.show(holder.text, position == 0
                ? String.format(Locale.US, "%02d:%02d", secondsToPotions / 60, secondsToPotions % 60) : null);
        holder.value.setText("+" + task.count);
        holder.button.setVisibility(View.GONE);
        holder.itemView.setAlpha(task.done ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
