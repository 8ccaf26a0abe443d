/*
 * Binds each Hot Stuff activity to the shared event row layout. The row's picture and value are
 * hidden, so only the title, the description and the map button show. The constructor keeps the
 * caller's list itself, not a copy, so the row count and binds follow later changes to that list.
 */
package kn;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import jq.RowHolder;

/** The Hot Stuff activities: title and description; the row's button passes the activity (its map point). */
public class HotStuffActivityAdapter extends RecyclerView.Adapter<RowHolder> {
    public final ArrayList<ln.HotStuffActivity> items;
    private final Consumer<ln.HotStuffActivity> onMapClick;

    public HotStuffActivityAdapter(ArrayList<ln.HotStuffActivity> items, Consumer<ln.HotStuffActivity> onMapClick) {
        this.items = items;
        this.onMapClick = onMapClick;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // The position is read only here. Later taps use the captured activity object.
        ln.HotStuffActivity activity = items.get(position);
        holder.image.setVisibility(View.GONE);
        holder.title.setText(activity.title);
        holder.text.setText(activity.description);
        holder.value.setVisibility(View.GONE);
        holder.button.setText(R.string.hot_stuff_map);
        // Each bind sets a new listener, so a recycled row's button always passes the activity
        // that row was last bound to, never an older one.
        holder.button.setOnClickListener(v -> onMapClick.accept(activity));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
