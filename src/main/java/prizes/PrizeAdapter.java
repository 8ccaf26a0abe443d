/*
 * Binds a mixed list into halloween_place_item cells and picks the look by each item's type. A
 * PrizePlace shows its place range, prize name, texture and a rarity tint. Any other item is
 * turned into a string and loaded as a texture, numbered from 1, and highlighted when its position
 * equals selectedPosition.
 */
package prizes;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import prizemodels.PrizePlace;
import ui.ImageLoader;

import adapters.HalloweenItemAdapter.Holder;

/**
 * Prize cells of two screens: the Halloween rating's prizes by places ({@link PrizePlace} rows,
 * shown only), and the Alabuga prize choice (textures of the prizes: a tap selects the cell, which
 * stands out, and hands its position on).
 */
public class PrizeAdapter extends RecyclerView.Adapter<Holder> {
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * The caller sets this, not the adapter; -1 marks no cell, and the caller must rebind for a
     * change to show.
     */
    public int selectedPosition = -1;
    private final IntConsumer onSelect;

    public PrizeAdapter() {
        this.onSelect = null;
    }

    public PrizeAdapter(IntConsumer onSelect, List<?> items) {
        this.onSelect = onSelect;
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_place_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof PrizePlace) {
            PrizePlace place = (PrizePlace) item;
            // For example, places 4 to 4 show "4", while places 4 to 10 show "4 - 10".
            holder.value.setText(place.getPlaceFrom() == place.getPlaceTo() ? String.valueOf(place.getPlaceFrom())
                    : place.getPlaceFrom() + " - " + place.getPlaceTo());
            holder.name.setText(place.getPrizeName());
            ImageLoader.load(holder.image, place.getTextureName());
            int rarity = place.getRarity();
            // A rarity from 0 to rarityColors.length minus 1 picks that table colour; any other
            // value is used directly as the tint colour.
            holder.rarity.setBackgroundTintList(ColorStateList.valueOf(rarity >= 0 && rarity < GrandInventory.rarityColors.length
                    ? GrandInventory.rarityColors[rarity] : rarity));
            // Returning here keeps PrizePlace cells from getting the selection background or a
            // click listener.
            return;
        }
        ImageLoader.load(holder.image, String.valueOf(item));
        holder.value.setText(String.valueOf(position + 1));
        holder.name.setText(position == selectedPosition ? "Selected" : "");
        holder.itemView.setBackgroundColor(position == selectedPosition ? 0xFF7A4FE0 : 0xFF2B1F55);
        // Clicks are wired only when an IntConsumer was given; the no-argument constructor leaves
        // cells without one.
        if (onSelect != null) {
            holder.itemView.setOnClickListener(v -> onSelect.accept(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
