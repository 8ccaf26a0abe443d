package caseadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/**
 * The strip of the donate roulette: its prizes over and over without end, each cell a seventh of
 * the display wide (the width the spin's scroll counts in). The cell at targetPosition, where a
 * spin stops, shows the prize won (trueItemId, an index into the items).
 */
public class RouletteItemsAdapter extends RecyclerView.Adapter<RouletteItemsAdapter.Holder> {
    public RouletteRequestData data;
    public int targetPosition = -1;
    public int trueItemId = -1;

    public RouletteItemsAdapter(RouletteRequestData data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.items == null || data.items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_roulette_item, parent, false);
        view.getLayoutParams().width = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int index = position == targetPosition && trueItemId >= 0 && trueItemId < data.items.size()
                ? trueItemId : position % data.items.size();
        RouletteRequestData.Item item = data.items.get(index);
        holder.name.setText(item.itemName);
        ImageLoader.load(holder.icon, item.itemTexture);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
        }
    }
}
