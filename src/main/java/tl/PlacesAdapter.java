/*
 * Turns a list of RatingPlace entries into prize rows. The holder looks up the four views of the
 * inflated row once. Each bind then fills the places text, the prize name, a rarity swatch and the
 * texture image, and sets the click listener anew.
 */
package tl;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import java.util.List;
import java.util.function.Consumer;
import ui.ImageLoader;
import models.RatingPlace;

/** The energy rating's prizes by place; a tap hands the row and its place on. */
public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.Holder> {
    public final List<RatingPlace> items;
    private final Consumer<Pair> onClick;

    public PlacesAdapter(List<RatingPlace> items, Consumer<Pair> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_expedition_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RatingPlace item = items.get(position);
        holder.places.setText(item.places);
        holder.name.setText(item.prizeName);
        // item.rarity is an index into GrandInventory.rarityColors, so it must lie within that
        // array's bounds; the colour becomes a single-state tint of the swatch's background.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(holder.image, item.textureName);
        // Setting the listener on every bind replaces the one a recycled holder had, so a tap
        // reports the item it now shows; the Pair is raw, with the tapped view first and the
        // RatingPlace second.
        holder.itemView.setOnClickListener(v -> onClick.accept(new Pair<>(v, item)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final View rarity;
        final AppCompatTextView places;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            rarity = view.findViewById(R.id.item_rarity);
            places = view.findViewById(R.id.expedition_prize_places);
        }
    }
}
