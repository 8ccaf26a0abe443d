/*
 * Fakes an endless strip by reporting Integer.MAX_VALUE cells and mapping each position back onto
 * the item list with a modulo. The spinning code sets targetPosition and prizeIndex, so the cell
 * where the strip stops shows the won item whatever the modulo would give.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/**
 * The arena roulette's strip: its items repeated without end, each a seventh of the screen wide.
 * After a spin the cell at targetPosition (where the strip stops) shows the won item, prizeIndex.
 * The monthly roulette's strip (hk.RouletteItemsAdapter) is the same.
 */
public class RouletteItemsAdapter extends RecyclerView.Adapter<RouletteItemsAdapter.Holder> {
    public RouletteRequestData data;
    public int targetPosition = -1;
    public int prizeIndex = -1;

    public RouletteItemsAdapter(RouletteRequestData data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_roulette_item, parent, false);
        // The cell width is a seventh of the display width, so a 1400 px display gives 200 px
        // cells and seven cells fill the screen.
        view.getLayoutParams().width = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // With five items, position 12 shows item 12 % 5 = 2; at targetPosition with prizeIndex 3
        // it shows item 3 instead. A negative prizeIndex leaves the modulo in charge.
        int index = position == targetPosition && prizeIndex >= 0 ? prizeIndex : position % data.items.size();
        RouletteRequestData.Item item = data.items.get(index);
        ImageLoader.load(holder.icon, item.itemTexture);
        holder.name.setText(item.itemName);
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero cells, which also keeps the modulo in onBindViewHolder from
        // dividing by zero.
        return data == null || data.items == null || data.items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
        }
    }
}
