/*
 * Draws a fixed grid of PAGES times SLOTS_PER_PAGE cells from a map of slot number to ItemInfo,
 * where grid position p shows slot p + 1. Taps and drops are turned into page and in-page slot
 * pairs through GrandInventory before they reach the ItemClickListener, so the listener never sees
 * the merged number. A drag carries its source slot as local state, and each cell's drag listener
 * compares that slot with its own to decide whether to ask for a move.
 */
package adapters;

import android.content.ClipData;
import android.content.res.ColorStateList;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.cr.hud.inventory.data.ItemInfo;
import com.telvinia.launcher.R;

import java.util.Map;

import itemclick.ItemClickListener;
import items.ItemType;
import ui.ImageLoader;

/**
 * The inventory grid: the three pages of 25 slots one after another, keyed by the merged slot
 * number (1..75, see GrandInventory.getPage / getTrueSlot). Each cell is tagged "invSlot_<n>". A tap
 * reports the cell; an item dragged (long press) onto another cell is moved there.
 */
public class InventoryAdapter extends RecyclerView.Adapter<InventoryAdapter.Holder> {
    private static final int PAGES = 3;
    private static final int SLOTS_PER_PAGE = 25;

    private final ItemClickListener listener;
    /**
     * The field is public so a caller can replace the map; a slot missing from the map is drawn as
     * empty.
     */
    public Map<Integer, ItemInfo> items;
    /** Grid position drawn as selected, -1 for none. */
    public int selectedPosition = -1;

    public InventoryAdapter(ItemClickListener listener, Map<Integer, ItemInfo> items) {
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_inventory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions start at 0 and slots start at 1, so position 0 is slot 1 and the last
        // position, 74, is slot 75.
        final int slot = position + 1;
        final ItemInfo item = items.get(slot);
        // A slot with no entry and a slot holding ITEM_NONE are treated the same way.
        final boolean empty = item == null || item.itemType == ItemType.ITEM_NONE;

        holder.itemView.setTag("invSlot_" + slot);
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.craft_use_stone_bg : R.drawable.inventory_slot);
        holder.image.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        holder.rarity.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        if (empty) {
            holder.name.setText("");
            holder.count.setText("");
        } else {
            holder.name.setText(item.name);
            // The count shows only for stackable items; an item with maxCount 1 shows no number.
            holder.count.setText(item.maxCount > 1 ? String.valueOf(item.currentCount) : "");
            // rarity is used as an index into GrandInventory.rarityColors with no range check, so
            // it must be a valid index.
            holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
            ImageLoader.load(holder.image, item.itemDrawable);
        }

        holder.itemView.setOnClickListener(v ->
                listener.onClick(GrandInventory.getPage(slot), GrandInventory.getTrueSlot(slot), position, v));
        // Empty cells get no long-press handler, so a drag can only start from a filled slot. The
        // merged slot number travels with the drag as its local state.
        holder.itemView.setOnLongClickListener(empty ? null : v ->
                v.startDragAndDrop(ClipData.newPlainText("invSlot", String.valueOf(slot)), new View.DragShadowBuilder(v), slot, 0));
        holder.itemView.setOnDragListener((v, event) -> onDrag(slot, event));
    }

    private boolean onDrag(int targetSlot, DragEvent event) {
        // Only a drop whose local state is an Integer is handled, as drags started by this adapter
        // are; all other drag events fall through.
        if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof Integer) {
            int fromSlot = (Integer) event.getLocalState();
            if (fromSlot != targetSlot) {
                listener.moveItem(GrandInventory.getPage(fromSlot), GrandInventory.getTrueSlot(fromSlot),
                        GrandInventory.getPage(targetSlot), GrandInventory.getTrueSlot(targetSlot));
            }
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this cell
        // registered for the rest of the drag so that it receives the drop.
        return true;
    }

    @Override
    public int getItemCount() {
        return PAGES * SLOTS_PER_PAGE;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView count;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            count = view.findViewById(R.id.item_count);
            rarity = view.findViewById(R.id.item_rarity);
        }
    }
}
