/*
 * Binds a roulette strip whose item count is effectively unlimited, so the strip can scroll far in
 * one direction. Each position shows the prize at position modulo the list size, and the cell at
 * targetPosition shows the prize at winnerIndex instead. Whoever runs the spin sets both fields
 * and scrolls the strip so that the target cell stops where it should.
 */
package dk;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;

import ek.RouletteItem;
import ui.ImageLoader;

/**
 * The anniversary roulette's strip: the prizes repeat without end (position modulo the number of
 * prizes), except that the cell at targetPosition, where a spin stops, shows the prize the engine
 * chose (winnerIndex).
 */
public class CaseItemsAdapter extends RecyclerView.Adapter<CaseItemsAdapter.Holder> {
    public List<RouletteItem> items;
    /**
     * Both fields start at -1, meaning no target and no winner; until they are set, every cell
     * follows the modulo rule.
     */
    public int targetPosition = -1;
    public int winnerIndex = -1;

    public CaseItemsAdapter(List<RouletteItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_anniversary_prize_item, parent, false);
        // Each cell is one seventh of the screen width, so about seven cells are visible at once;
        // on a 1080 px screen that is 154 px.
        view.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels / 7;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // With 5 prizes, position 12 shows prize 2; if targetPosition is 12 and winnerIndex is 3,
        // it shows prize 3. A winnerIndex outside 0..4 falls back to the modulo rule.
        int index = position == targetPosition && winnerIndex >= 0 && winnerIndex < items.size()
                ? winnerIndex : position % items.size();
        RouletteItem item = items.get(index);
        holder.name.setText(item.name);
        ImageLoader.load(holder.image, item.textureName);
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0, so position % items.size() never divides by zero.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ann_item_image);
            name = view.findViewById(R.id.ann_item_name);
            rarity = view.findViewById(R.id.ann_item_rarity);
        }
    }
}
