/*
 * Binds event recipes to rows of the shared event row layout; each row shows the recipe's picture,
 * title and formatted count.
 */
package qk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import jq.RowHolder;
import rk.EventRecipe;
import ui.ImageLoader;

/** An event's crafting page: each recipe's picture, name and how many the player has. */
public class EventRecipesAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * getItemCount and onBindViewHolder read this public list directly, so a change to it shows
     * only once the adapter is notified.
     */
    public List<EventRecipe> items;

    public EventRecipesAdapter(List<EventRecipe> items) {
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
        EventRecipe item = items.get(position);
        ImageLoader.load(holder.image, item.texture);
        holder.title.setText(item.title);
        // Recipe rows use neither the text line nor the button of the shared layout, so each bind
        // hides both.
        holder.text.setVisibility(View.GONE);
        holder.value.setText(NumberFormatter.format(item.count));
        holder.button.setVisibility(View.GONE);
    }
}
