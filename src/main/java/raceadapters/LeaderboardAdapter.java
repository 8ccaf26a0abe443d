/*
 * Binds each race result to the shared event row layout, hiding its image and button. The title
 * joins place and nickname, the text shows the time, and the value shows the trophies with a plus
 * sign.
 */
package raceadapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jq.RowHolder;
import racemodels.RaceResult;

/** A finished Summer Rush race's results: place and nickname, time (mm:ss) and trophies won. */
public class LeaderboardAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<RaceResult> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // items is public and may be set to null; a null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        RaceResult result = items.get(position);
        holder.image.setVisibility(View.GONE);
        holder.title.setText(result.place + ". " + result.nickname);
        // Seconds are split into minutes and seconds: 125 gives 02:05, and 3725 gives 62:05, since
        // minutes are never wrapped into hours.
        holder.text.setText(String.format(Locale.getDefault(), "%02d:%02d", result.time / 60, result.time % 60));
        holder.value.setText("+" + result.trophies);
        holder.button.setVisibility(View.GONE);
    }
}
