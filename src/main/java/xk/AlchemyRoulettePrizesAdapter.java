/*
 * Lists the roulette's AlchemyPrize entries in the shared event row layout, showing only each
 * prize's name and picture, with the picture's background tinted by its rarity. The text, value
 * and button views are hidden. The list starts empty and is public, so the screen fills or
 * replaces it.
 */
package xk;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import io.AlchemyPrize;
import jq.RowHolder;
import ui.ImageLoader;

/** The prizes of the alchemy event's roulette: each its picture and name in its rarity's colour. */
public class AlchemyRoulettePrizesAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<AlchemyPrize> items = new ArrayList<>();

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        AlchemyPrize prize = items.get(position);
        holder.title.setText(prize.name);
        ImageLoader.load(holder.image, prize.textureName);
        // prize.rarity is used as an index into GrandInventory.rarityColors as it stands; for
        // example, rarity 0 takes the array's first colour.
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[prize.rarity]));
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }
}
