/*
 * Shows each place prize in the shared event row: the places it goes to in the text view, the
 * prize name, and its picture with the background tinted by the rarity colour. The value and
 * button views are hidden. The list starts empty and is public, so the screen can fill or replace
 * it.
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

import jq.RowHolder;
import ui.ImageLoader;

/** The alchemy event's rating prizes: each the places it goes to, its picture and name in its rarity's colour. */
public class AlchemyRatingPrizesAdapter extends RecyclerView.Adapter<RowHolder> {
    public List<uj.AlchemyPlacePrize> items = new ArrayList<>();

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        uj.AlchemyPlacePrize prize = items.get(position);
        // A prize for one place shows that single number, and a range shows both ends; for
        // example, from 4 to 10 gives "4-10", while from 1 to 1 gives "1".
        holder.text.setText(prize.getPlaceFrom() == prize.getPlaceTo() ? String.valueOf(prize.getPlaceFrom())
                : prize.getPlaceFrom() + "-" + prize.getPlaceTo());
        holder.title.setText(prize.getPrizeName());
        ImageLoader.load(holder.image, prize.getTextureName());
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[prize.getRarity()]));
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }
}
