/*
 * Binds a mixed list into one RecyclerView: Pair entries become gift cells from one layout, and
 * every other entry is cast to NationalLotteryPrizePlace and gets a place cell from another.
 * getItemViewType picks the layout. The Holder works out from the inflated view which ids to look
 * up. onBindViewHolder branches on the same instanceof test, so all three must agree on which
 * entries are gifts.
 */
package adapters;

import android.content.res.ColorStateList;
import android.util.Pair;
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
import java.util.List;

import models.NationalLotteryPrizePlace;
import ui.ImageLoader;

/**
 * A list of prizes, as its screen fills it: the national lottery rating's places
 * (NationalLotteryPrizePlace: places, prize, rarity; the top ones stand out), or the New Year
 * banner's gifts (a Pair of picture and name).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PrizesAdapter extends RecyclerView.Adapter<PrizesAdapter.Holder> {
    // Raw and public so the screen can put either kind of entry in it; getItemCount copes with the
    // field being set to null.
    public List items = new ArrayList();

    @Override
    public int getItemViewType(int position) {
        // 1 for a gift Pair, 0 for a lottery place; onCreateViewHolder turns these two values into
        // the two layouts.
        return items.get(position) instanceof Pair ? 1 : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.grand_new_year_prize_item : R.layout.take_charge_prize_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Pair) {
            Pair<String, String> gift = (Pair<String, String>) item;
            ImageLoader.load(holder.prize, gift.first);
            holder.name.setText(gift.second);
            return;
        }
        NationalLotteryPrizePlace prize = (NationalLotteryPrizePlace) item;
        holder.place.setText(prize.getPlaces());
        holder.name.setText(prize.getPrizeName());
        ImageLoader.load(holder.prize, prize.getTextureName());
        int rarity = prize.getRarity();
        // A rarity inside GrandCraft.rarityColors picks its colour, so 2 gives rarityColors[2];
        // any other value is handed to ColorStateList.valueOf as the colour itself.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(rarity >= 0 && rarity < GrandCraft.rarityColors.length
                ? GrandCraft.rarityColors[rarity] : rarity));
        // Highlighted places get a green background and the rest a dark blue-grey; both branches
        // set it, so a reused holder never keeps the previous row's colour.
        holder.itemView.setBackgroundColor(prize.isHighlighted() ? 0xFF3A5A2A : 0xFF2B2B3B);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView name;
        final ImageView prize;
        final View rarity;

        Holder(View view) {
            super(view);
            // A gift layout has no tc_item_name, so its absence selects the gift ids; place and
            // rarity then hold whatever findViewById found, and a gift bind never reads them.
            boolean gift = view.findViewById(R.id.tc_item_name) == null;
            place = view.findViewById(R.id.tc_item_place);
            name = view.findViewById(gift ? R.id.item_name : R.id.tc_item_name);
            prize = view.findViewById(gift ? R.id.i_slot_image : R.id.tc_item_prize);
            rarity = view.findViewById(R.id.tc_item_rarity);
        }
    }
}
