/*
 * Binds RaceItem rows into the generic RowHolder layout, hides its text and value views, and
 * forwards the tapped race to a listener the screen may set at any time.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jq.RowHolder;
import models.RaceItem;
import ui.ImageLoader;

/** The Summer Rush race modes; a tap on one (its Race button) tells the listener, which opens the car choice. */
public class RacesAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<RaceItem> items = new ArrayList<>();
    public Consumer<RaceItem> listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this only when stable ids are turned on; the race's raceId then
        // identifies the row across updates.
        return items.get(position).raceId;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        RaceItem race = items.get(position);
        ImageLoader.load(holder.image, race.texture);
        holder.title.setText(race.name);
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setText(R.string.sr_race_choose);
        holder.button.setOnClickListener(v -> {
            // The listener field is read when the tap happens, not when the row is bound, so
            // setting it later still takes effect; while it is null a tap does nothing.
            if (listener != null) listener.accept(race);
        });
    }
}
