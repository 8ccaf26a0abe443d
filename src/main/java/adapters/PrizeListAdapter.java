/*
 * Serves one of two row kinds, chosen by whether rewards is set rather than by the click handler:
 * with rewards it shows expedition reward rows from that list, otherwise Halloween rows from
 * items. The layout is chosen when a holder is made, and the holder finds its views by checking
 * which layout it got, so rows and layout match only while rewards stays null or non-null as it
 * was when the holders were made. Only Halloween rows set a click listener.
 */
package adapters;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import models.PrizeReward;
import prizes.HalloweenPrize;
import ui.ImageLoader;

/**
 * A rating's prizes. Made with a click handler (the Halloween rating): rows of HalloweenPrize items
 * (place, name, points), a tap hands the item on. Made without one and given rewards (the expedition
 * rating): rows of places, prize picture, name and rarity.
 */
public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.Holder> {
    /**
     * Filled by the owner; read only while rewards is null.
     */
    public final ArrayList<HalloweenPrize> items = new ArrayList<>();
    /**
     * Null selects the Halloween mode; any list, even an empty one, selects the expedition mode,
     * and its size is then the row count.
     */
    public List<PrizeReward> rewards;
    private final Consumer<HalloweenPrize> onClick;

    public PrizeListAdapter() {
        this(null);
    }

    public PrizeListAdapter(Consumer<HalloweenPrize> onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = rewards != null ? R.layout.grand_expedition_prize_item : R.layout.halloween_rating_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (rewards != null) {
            PrizeReward item = rewards.get(position);
            holder.places.setText(item.places);
            holder.name.setText(item.prizeName);
            // Unlike the Halloween path, this index is not range-checked and must lie within the
            // colour table.
            holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
            ImageLoader.load(holder.image, item.textureName);
            return;
        }
        HalloweenPrize item = items.get(position);
        holder.name.setText(item.getPlace() + ". " + item.getName());
        holder.value.setText(NumberFormatter.format(item.getPoints()));
        ImageLoader.load(holder.image, item.getTextureName());
        // An in-range rarity picks a colour from the inventory table; any other value is used as
        // the colour itself, so -65536 (0xFFFF0000) tints red.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(item.getRarity() >= 0 && item.getRarity() < GrandInventory.rarityColors.length ? GrandInventory.rarityColors[item.getRarity()] : item.getRarity()));
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return rewards != null ? rewards.size() : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView value;
        final View rarity;
        final TextView places;

        Holder(View view) {
            super(view);
            // A non-null places view marks the expedition layout; in holders without it, places
            // stays null and the Halloween ids are used for the other views.
            boolean expedition = view.findViewById(R.id.expedition_prize_places) != null;
            image = view.findViewById(expedition ? R.id.i_slot_image : R.id.hw_item_image);
            name = view.findViewById(expedition ? R.id.item_name : R.id.hw_item_name);
            value = view.findViewById(R.id.hw_item_value);
            rarity = view.findViewById(expedition ? R.id.item_rarity : R.id.hw_item_rarity);
            places = view.findViewById(R.id.expedition_prize_places);
        }
    }
}
