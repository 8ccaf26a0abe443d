/*
 * Shows one accessories category's items with picture, model name and a worn marker, and
 * highlights the row last tapped. selectedPosition is the shared state: a tap stores the holder's
 * current position there and then calls the callback, and each bind compares its own position with
 * it to choose the SELECTED or NORMAL background. The click handler here does not redraw rows, so
 * the highlight changes when rows are next bound.
 */
package jh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import kh.AccessoryItem;
import nv.Callback;
import ui.ImageLoader;

/**
 * The items of one accessories category: picture and model name; the tapped row is marked as
 * selected (-1: none) and reported. An item the player has on is marked as worn.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
    /**
     * ARGB values: opaque yellow for the selected row, and white at alpha 0x33 (51 of 255, about
     * 20%) for every other row.
     */
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;

    public List<AccessoryItem> items;
    /**
     * -1 matches no position, so no row is highlighted before the first tap.
     */
    public int selectedPosition = -1;
    private final Callback<AccessoryItem> onItemClick;

    public ItemAdapter(List<AccessoryItem> items, Callback<AccessoryItem> onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_accessories_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AccessoryItem item = items.get(position);
        holder.name.setText(item.model);
        // isSelected marks an item the player is wearing, which is separate from the tapped-row
        // highlight.
        holder.worn.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        ImageLoader.load(holder.image, item.thumbnail);
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED : NORMAL);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, because the position passed to this bind
            // may have shifted since then.
            selectedPosition = holder.getBindingAdapterPosition();
            onItemClick.invoke(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final View worn;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.shop_item_image);
            name = view.findViewById(R.id.shop_item_name);
            worn = view.findViewById(R.id.shop_item_worn);
        }
    }
}
