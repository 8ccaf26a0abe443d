/*
 * Shows each place range of the Hot Stuff rating with its prize: the picture, a background tinted
 * by rarity, and the prize's name. The shared row's value and button are hidden on every bind, so
 * these rows take no taps. The list is kept by reference, not copied.
 */
package kn;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.ArrayList;

import jq.RowHolder;
import ui.ImageLoader;

/** The Hot Stuff rating's prizes: the places ("1-3", or one place) and the prize they get. */
public class HotStuffRatingPrizeAdapter extends RecyclerView.Adapter<RowHolder> {
    public final ArrayList<ln.HotStuffPlacePrize> items;

    public HotStuffRatingPrizeAdapter(ArrayList<ln.HotStuffPlacePrize> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ln.HotStuffPlacePrize prize = items.get(position);
        ImageLoader.load(holder.image, prize.getTextureName());
        // getRarity() must be a valid index into GrandInventory.rarityColors, or this bind throws
        // ArrayIndexOutOfBoundsException.
        holder.image.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[prize.getRarity()]));
        holder.title.setText(prize.getPrizeName());
        // Equal bounds collapse to one number. For example, places 4 to 4 show "4", while places 1
        // to 3 show "1-3".
        holder.text.setText(prize.getPlaceFrom() == prize.getPlaceTo() ? String.valueOf(prize.getPlaceFrom())
                : prize.getPlaceFrom() + "-" + prize.getPlaceTo());
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
