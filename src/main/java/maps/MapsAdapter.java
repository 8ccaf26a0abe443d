/*
 * Shows the pickable maps in a RecyclerView, inflating one row per entry and filling it with the
 * map's picture and name. A tap hands the row's position to the IntConsumer. The adapter never
 * changes selectedItem itself, so the caller has to set it and rebind the rows to move the
 * highlight.
 */
package maps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.MapRequestData;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import ui.ImageLoader;

/**
 * The maps to pick from, each with its picture and name; the selected one is lit. A tap reports
 * the map's place in the list.
 */
public class MapsAdapter extends RecyclerView.Adapter<MapsAdapter.Holder> {
    /**
     * The list is held by reference, so the caller's later changes to it show once the adapter is
     * notified.
     */
    private final List<MapRequestData> maps;
    private final IntConsumer onClick;
    /** The place of the selected map, -1 for none. */
    public int selectedItem = -1;

    public MapsAdapter(List<MapRequestData> maps, IntConsumer onClick) {
        this.maps = maps;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_map_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MapRequestData map = maps.get(position);
        ImageLoader.load(holder.icon, map.icon_name);
        holder.name.setText(map.name);
        // The background is chosen on every bind: only the row whose position equals selectedItem
        // gets the lit background, and -1 matches no row.
        holder.itemView.setBackgroundResource(position == selectedItem ? R.drawable.arena_gun_back_en : R.drawable.arena_gun_back_dis);
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved reports its current place; during removal it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> onClick.accept(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.arena_map_item_icon);
            name = view.findViewById(R.id.arena_map_item_name);
        }
    }
}
