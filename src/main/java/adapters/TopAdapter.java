/*
 * Fills shared event rows with leaderboard entries in list order, hiding each row's image and
 * button.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import formatting.NumberFormatter;
import jq.RowHolder;
import model.TopEntry;

/** The battle pass top: each row the place, the player's name, exp and tasks done. */
public class TopAdapter extends RecyclerView.Adapter<RowHolder> {
    public final ArrayList<TopEntry> items;

    public TopAdapter(ArrayList<TopEntry> items) {
        this.items = items;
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
        TopEntry entry = items.get(position);
        holder.image.setVisibility(View.GONE);
        // The place is the 1-based list position, so the list must arrive already sorted.
        // Underscores in names become spaces: entry 0 named "Some_Name" shows "1. Some Name".
        holder.title.setText((position + 1) + ". " + entry.getName().replace("_", " "));
        // The row's text view carries the task count and its value view the exp, each formatted.
        holder.text.setText(NumberFormatter.format(entry.getTasks()));
        holder.value.setText(NumberFormatter.format(entry.getExp()));
        holder.button.setVisibility(View.GONE);
    }
}
