/*
 * Binds InventoryItem entries into the shared inventory slot layout, showing name, count and
 * texture. The constructor copies the list it is given, so later changes to the caller's list
 * don't reach the adapter; updates go through the public items list instead.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import items.InventoryItem;
import ui.ImageLoader;

/** The inventory's resources tab: one slot per resource with its count. Keeps its own copy of the list. */
public class ResourceItemAdapter extends RecyclerView.Adapter<ResourceItemAdapter.Holder> {
    public final List<InventoryItem> items;

    public ResourceItemAdapter(List<InventoryItem> items) {
        // The copy is what makes items independent of the caller's list; a null argument fails
        // here, because ArrayList's copy constructor throws on null.
        this.items = new ArrayList<>(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_inventory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InventoryItem item = items.get(position);
        holder.name.setText(item.name);
        // String.valueOf keeps setText(int) from looking the count up as a string resource.
        holder.count.setText(String.valueOf(item.count));
        // The shared slot layout has a rarity stripe that this tab never fills, so it is hidden on
        // every bind.
        holder.rarity.setVisibility(View.GONE);
        ImageLoader.load(holder.image, item.texture);
    }

    @Override
    public int getItemCount() {
        return items.size();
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
