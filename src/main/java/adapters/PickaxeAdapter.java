/*
 * Binds pickaxe shop items to inventory-style slot rows with name, price, a rarity tint and a
 * picture loaded by texture name. The click callback gets the holder's current adapter position at
 * tap time, and the caller looks the item up in items itself.
 */
package adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import formatting.NumberFormatter;
import models.PickaxeItem;
import ui.ImageLoader;

/** The pickaxe shop's list: one slot with its price per pickaxe; a tap reports the position. */
public class PickaxeAdapter extends RecyclerView.Adapter<PickaxeAdapter.Holder> {
    private final IntConsumer onItemClick;
    /**
     * Public and not final, so the owner may swap in a new list, which rows and taps then index
     * into once the adapter is told.
     */
    public List<PickaxeItem> items;

    public PickaxeAdapter(IntConsumer onItemClick, List<PickaxeItem> items) {
        this.onItemClick = onItemClick;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pickaxe_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PickaxeItem item = items.get(position);
        holder.name.setText(item.getName());
        // The slot layout's count field is blanked on each bind, so a recycled row shows no count.
        holder.count.setText("");
        holder.price.setText(NumberFormatter.format(item.getPrice()));
        // The rarity is an index into the inventory's rarity colour table and must lie within it,
        // or this lookup throws.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.getRarity()]));
        ImageLoader.load(holder.image, item.getTexture());
        // Read when tapped rather than captured at bind, so moves since binding are followed; it
        // is NO_POSITION (-1) when the holder no longer has a binding adapter position.
        holder.itemView.setOnClickListener(v -> onItemClick.accept(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView count;
        final AppCompatTextView price;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            count = view.findViewById(R.id.item_count);
            price = view.findViewById(R.id.item_price);
            rarity = view.findViewById(R.id.item_rarity);
        }
    }
}
