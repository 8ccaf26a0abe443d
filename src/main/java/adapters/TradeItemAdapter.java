/*
 * Shows exactly slots cells, filled from a map keyed by integers and left empty where no item is
 * found. The type decides the lookup: for HIS_TRADE the map's items are laid out in ascending key
 * order from the first cell; otherwise each cell's position is used as the key. selectedPosition
 * is shared by binding and the click handler. A tap stores its position, rebinds every cell so
 * only that one is marked, and then passes the item's slot index to the listener.
 */
package adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.IntConsumer;

import inventory.TradeAdapterType;
import inventory.TradeItem;
import ui.ImageLoader;

/**
 * A grid of a fixed number of trade cells. The inventory and the player's offer show the item under each
 * cell's key (inventory slot, offer position); the partner's offer shows its items in id order. A tap on a
 * filled cell marks it and hands its inventory slot index to the listener.
 */
public class TradeItemAdapter extends RecyclerView.Adapter<TradeItemAdapter.Holder> {
    /**
     * -1 marks no cell. The field is public, so the owner can set or clear it and then rebind.
     */
    public int selectedPosition = -1;
    private final int slots;
    /**
     * Read on every bind, so changes to the map show once the adapter is notified.
     */
    private final Map<Integer, TradeItem> items;
    private final IntConsumer onClick;
    private final TradeAdapterType type;

    public TradeItemAdapter(int slots, Map<Integer, TradeItem> items, IntConsumer onClick, TradeAdapterType type) {
        this.slots = slots;
        this.items = items;
        this.onClick = onClick;
        this.type = type;
    }

    private TradeItem itemAt(int position) {
        if (type == TradeAdapterType.HIS_TRADE) {
            // A TreeMap copy sorts by key: keys 7, 2 and 4 fill cells 0, 1 and 2 with the items of
            // keys 2, 4 and 7. Positions past the item count are empty. The copy is rebuilt on
            // each bind.
            List<TradeItem> ordered = new ArrayList<>(new TreeMap<>(items).values());
            return position < ordered.size() ? ordered.get(position) : null;
        }
        // Other types use the position as the key. For example, with 12 slots and only key 5
        // present, cell 5 alone shows an item.
        return items.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_trade_item, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TradeItem item = itemAt(position);
        // Set before the empty-cell return, so a recycled empty cell also loses a stale mark.
        holder.itemView.setSelected(position == selectedPosition);
        if (item == null) {
            // An empty cell clears its picture, count and click, because the holder may be reused
            // from a filled cell.
            holder.image.setImageDrawable(null);
            holder.count.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        ImageLoader.load(holder.image, item.getImageName());
        // A count of 1 or less shows no number.
        holder.count.setText(item.getCount() > 1 ? String.valueOf(item.getCount()) : "");
        // Without a listener the cells are read-only, and a tap never changes the selection.
        if (onClick == null) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is taken at tap time rather than captured at bind, so it stays correct
            // if the row has moved since binding.
            selectedPosition = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            onClick.accept(item.getSlotIndex());
        });
    }

    @Override
    public int getItemCount() {
        return slots;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView count;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.trade_item_image);
            count = view.findViewById(R.id.trade_item_count);
        }
    }
}
