/*
 * Shows AlchemyActivityItem entries as title and description rows from
 * grand_new_year_activity_item. Each row has a go view that reports its item through the Listener.
 * items is public and can be replaced, after which the caller must notify the adapter for the list
 * to redraw.
 */
package po;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import ro.AlchemyActivityItem;

/** The alchemy event's activities (its tutorial page): what to do; a row's button tells the listener the row. */
public class AlchemyActivitiesAdapter extends RecyclerView.Adapter<AlchemyActivitiesAdapter.Holder> {
    /** Told the activity whose button was tapped. */
    public interface Listener {
        void onGo(AlchemyActivityItem item);
    }

    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    public List<AlchemyActivityItem> items;
    private final Listener listener;

    public AlchemyActivitiesAdapter(List<AlchemyActivityItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AlchemyActivityItem item = items.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        // The item itself is captured rather than the position, so the listener receives the
        // activity this row showed when it was bound.
        holder.go.setOnClickListener(v -> listener.onGo(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final View go;

        /**
         * All three ids must exist in the inflated layout; otherwise findViewById gives null and
         * the first bind fails.
         */
        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ny_activity_title);
            description = view.findViewById(R.id.ny_activity_desc);
            go = view.findViewById(R.id.ny_activity_go);
        }
    }
}
