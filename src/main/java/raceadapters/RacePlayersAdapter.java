/*
 * Binds each racer to the shared event row layout: nickname as title and vehicle as text, with the
 * image, value and button hidden.
 */
package raceadapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import jq.RowHolder;
import racemodels.RacePlayer;

/** The racers at the start of a Summer Rush race: nickname and vehicle. */
public class RacePlayersAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<RacePlayer> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // items is public and may be set to null; that shows an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        RacePlayer player = items.get(position);
        // Each part the row doesn't use is hidden on every bind, so only the two text lines show.
        holder.image.setVisibility(View.GONE);
        holder.title.setText(player.nickname);
        holder.text.setText(player.vehicle);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }
}
