/*
 * Keeps the full InventoryRequestData list in items and a filtered copy in shown, which is what
 * the RecyclerView displays. sort rebuilds shown from items for a SortType and notifies the whole
 * list. A prize row opens a confirmation dialog; confirming sends an InventoryTakeRequest, and the
 * item's id goes to onTaken only when the answer is positive. Changes to items are not seen until
 * sort runs again.
 */
package adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.InventoryRequestData;
import com.telvinia.cr.events.arena.requests.InventoryTakeRequest;
import com.telvinia.cr.events.arena.views.GrandArenaInventoryTakeConfirmation;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import dialogs.ConfirmationListener;
import inventory.ItemType;
import inventory.SortType;
import services.ServiceLocator;
import ui.ImageLoader;

/**
 * The arena inventory's items (upgrades or prizes), filtered by sortType: all, the active ones, or
 * those of one mode. A tap on a prize asks to take it into the game; once the server took it, its
 * id goes to onTaken.
 */
public class ArenaInventoryAdapter extends RecyclerView.Adapter<ArenaInventoryAdapter.Holder> {
    public List<InventoryRequestData> items;
    public SortType sortType = SortType.NONE;
    /**
     * Positions in onBindViewHolder and getItemCount refer to this list, not to items.
     */
    private final List<InventoryRequestData> shown = new ArrayList<>();
    private final IntConsumer onTaken;

    public ArenaInventoryAdapter(List<InventoryRequestData> items, IntConsumer onTaken) {
        this.items = items;
        this.onTaken = onTaken;
        // Runs once at construction with NONE, so every item starts out shown; a null items list
        // would throw here.
        sort(sortType);
    }

    /** Shows the items that pass the filter. */
    public void sort(SortType type) {
        sortType = type;
        // Clearing first keeps repeated sort calls from stacking duplicate rows.
        shown.clear();
        for (InventoryRequestData item : items) {
            // An item passes when the filter is NONE, when the filter is ACTIVE and the item is
            // active, or when the filter carries a mode that appears in the item's modes. A null
            // mode or a null modes list skips that last test, so any other type without a mode
            // matches nothing.
            if (type == SortType.NONE
                    || (type == SortType.ACTIVE && item.is_active)
                    || (type.mode != null && item.modes != null && item.modes.contains(type.mode))) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_inventory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InventoryRequestData item = shown.get(position);
        ImageLoader.load(holder.icon, item.item_texture);
        holder.name.setText(item.item_name);
        // Permanent items show no count; any other item shows it with an x prefix, so a count of 3
        // reads x3.
        holder.count.setText(item.is_permanent ? "" : "x" + item.count);
        // The activated state lets the row's layout style active items differently.
        holder.itemView.setActivated(item.is_active);
        // Only PRIZE items get a click. For every other type the listener is cleared, so a
        // recycled holder never keeps an earlier prize's handler.
        holder.itemView.setOnClickListener(item.item_type != ItemType.PRIZE ? null : v ->
                new GrandArenaInventoryTakeConfirmation(item, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        // The request sends the item id as an "id" pair; when the callback reports
                        // false, onTaken is not called.
                        ServiceLocator.get(InventoryTakeRequest.class).send(taken -> {
                            if (taken) {
                                onTaken.accept(item.id);
                            }
                        }, new Pair<>("id", item.id));
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final TextView name;
        final TextView count;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.arena_inventory_item_icon);
            name = view.findViewById(R.id.arena_inventory_item_name);
            count = view.findViewById(R.id.arena_inventory_item_count);
        }
    }
}
