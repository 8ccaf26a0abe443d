/*
 * Shows a RouletteRequestData's item list one cell per entry, with icon and name, in the arena
 * roulette item layout. The data object is fixed at construction and read on each bind, so changes
 * to its items list show after a notify.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/** Every prize of an arena roulette, once each. */
public class RouletteAdapter extends RecyclerView.Adapter<RouletteAdapter.Holder> {
    private final RouletteRequestData data;

    public RouletteAdapter(RouletteRequestData data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_roulette_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RouletteRequestData.Item item = data.items.get(position);
        ImageLoader.load(holder.icon, item.itemTexture);
        holder.name.setText(item.itemName);
    }

    @Override
    public int getItemCount() {
        // Null data and a null item list both count as empty, so an adapter built with either
        // shows nothing.
        return data == null || data.items == null ? 0 : data.items.size();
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
