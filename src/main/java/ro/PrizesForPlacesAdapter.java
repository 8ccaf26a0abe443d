/*
 * Shows the Take the Charge prizes by places, one row each with the place range, prize name,
 * picture and rarity tint, over a background that marks highlighted prizes. Callers fill the
 * public items list, and each bind reads every field from the PrizeForPlace at that position.
 */
package ro;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.ArrayList;

import so.PrizeForPlace;
import ui.ImageLoader;

/** The prizes of the Take the Charge rating by places; the top ones stand out. */
public class PrizesForPlacesAdapter extends RecyclerView.Adapter<PrizesForPlacesAdapter.Holder> {
    public final ArrayList<PrizeForPlace> items = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.take_charge_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrizeForPlace prize = items.get(position);
        holder.place.setText(prize.getPlaces());
        holder.name.setText(prize.getPrizeName());
        ImageLoader.load(holder.prize, prize.getTextureName());
        int rarity = prize.getRarity();
        // A rarity inside the craft colour table picks its colour, and any other value is used as
        // the colour itself. For example, rarity 2 takes the table's third entry, while a full
        // ARGB value passes straight through.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(rarity >= 0 && rarity < GrandCraft.rarityColors.length
                ? GrandCraft.rarityColors[rarity] : rarity));
        // Both branches set a colour, so a recycled row does not keep the previous prize's
        // highlight state.
        holder.itemView.setBackgroundColor(prize.isHighlighted() ? 0xFF3A5A2A : 0xFF2B2B3B);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView name;
        final ImageView prize;
        final View rarity;

        Holder(View view) {
            super(view);
            place = view.findViewById(R.id.tc_item_place);
            name = view.findViewById(R.id.tc_item_name);
            prize = view.findViewById(R.id.tc_item_prize);
            rarity = view.findViewById(R.id.tc_item_rarity);
        }
    }
}
