/*
 * Shows an event rating's prizes by binding each CaseItem into the shared event-row layout,
 * filling picture, rarity tint, places and title and hiding the value and button views.
 */
package rewards;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;

import cases.CaseItem;
import jq.RowHolder;
import ui.ImageLoader;

/** An event rating's prizes: each the places it goes to, its picture, name and rarity colour. */
public class RewardAdapter extends RecyclerView.Adapter<RowHolder> {
    private final List<CaseItem> items;

    public RewardAdapter(List<CaseItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CaseItem item = items.get(position);
        ImageLoader.load(holder.image, item.texture);
        // The rarity indexes the inventory's colour table directly, so it must lie inside that
        // table.
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        holder.text.setText(item.places);
        holder.title.setText(item.title);
        // Set on every bind, since the shared row layout has value and button views this list does
        // not use.
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }
}
