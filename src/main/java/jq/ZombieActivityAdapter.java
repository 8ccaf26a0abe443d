/*
 * Fills the shared event rows with the zombie event's activities: picture, title, description, and
 * a Go button that passes that activity to the listener. The list is held by reference, and each
 * bind fills all of the row's views except the value.
 */
package jq;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import io.ZombieActivityItem;
import ui.ImageLoader;

/** The zombie event's activities: each its picture, name and text; its button tells the listener the activity. */
public class ZombieActivityAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the activity whose button was tapped. */
    public interface Listener {
        void onGo(ZombieActivityItem activity);
    }

    public List<ZombieActivityItem> items;
    private final Listener listener;

    public ZombieActivityAdapter(List<ZombieActivityItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ZombieActivityItem activity = items.get(position);
        ImageLoader.load(holder.image, activity.texture);
        holder.title.setText(activity.title);
        holder.text.setText(activity.description);
        // Activities have no value, so setting empty text clears anything a recycled row still
        // shows from its earlier item.
        holder.value.setText("");
        holder.button.setText(R.string.event_row_go);
        // The lambda captures the activity bound here, so after a row is rebound its button
        // reports the new activity.
        holder.button.setOnClickListener(v -> listener.onGo(activity));
    }
}
