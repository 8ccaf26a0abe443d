/*
 * Binds Prize entries to grand_expedition_prize_item rows. The items list is a public field that
 * is set from outside after construction; until it is set, the adapter reports no rows.
 */
package tl;

import android.content.res.ColorStateList;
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
import ui.ImageLoader;
import xi.Prize;

/** The expedition map's prizes: picture, name, rarity. */
public class MapPrizesAdapter extends RecyclerView.Adapter<MapPrizesAdapter.Holder> {
    public List<Prize> items;

    public MapPrizesAdapter() {

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_expedition_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Prize item = items.get(position);
        // The row layout's places label is hidden on every row of this list.
        holder.places.setVisibility(View.GONE);
        holder.name.setText(item.name);
        // The rarity is used directly as an index into GrandInventory.rarityColors, so it must lie
        // within that array's range.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(holder.image, item.textureName);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final View rarity;
        final AppCompatTextView places;

        /**
         * Looks up the four views once per inflated row, so each bind reuses them without
         * searching again.
         */
        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            rarity = view.findViewById(R.id.item_rarity);
            places = view.findViewById(R.id.expedition_prize_places);
        }
    }
}
