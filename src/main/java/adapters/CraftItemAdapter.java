/*
 * Binds each CraftItem to a grand_craft_item slot with its name, rarity colour and picture, and
 * reports taps through the IntConsumer as the row's current adapter position. The items field is
 * public and is read on every bind and count. A caller may replace it but must then notify the
 * adapter.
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

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import ui.ImageLoader;
import up.CraftItem;

/** The craft screen's recipe list: one slot per recipe; a tap reports the recipe's position. */
public class CraftItemAdapter extends RecyclerView.Adapter<CraftItemAdapter.Holder> {
    private final IntConsumer onItemClick;
    public List<CraftItem> items;

    public CraftItemAdapter(IntConsumer onItemClick, List<CraftItem> items) {
        this.onItemClick = onItemClick;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_craft_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CraftItem item = items.get(position);
        holder.name.setText(item.getName());
        // Recipes show no count, so the slot layout's count label is left blank.
        holder.count.setText("");
        // The rarity is used directly as an index into GrandCraft.rarityColors, so it must lie
        // within that table.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[item.getRarity()]));
        ImageLoader.load(holder.image, item.getTexture());
        // getBindingAdapterPosition is read when the tap happens, so the reported index follows
        // rows that moved after binding.
        holder.itemView.setOnClickListener(v -> onItemClick.accept(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so items must not be null.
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
