/*
 * Binds PrizeItem entries into the same New Year prize row layout as the gifts list, and adds a
 * rarity strip tinted from GrandInventory.rarityColors. The items field is set from outside, and a
 * null list counts as zero rows.
 */
package adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.PrizeItem;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import java.util.List;
import ui.ImageLoader;

/** The New Year rating’s prizes: picture, name, rarity. */
public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.Holder> {
    public List<PrizeItem> items;

    public RatingAdapter() {

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrizeItem item = items.get(position);
        holder.name.setText(item.prizeName);
        // item.rarity is used directly as an index into rarityColors, so it must lie within that
        // array's bounds; a value past the end throws ArrayIndexOutOfBoundsException while
        // binding. The colour is applied as a background tint of the strip.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(holder.image, item.textureName);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        /**
         * The strip is a plain View because binding changes only its background tint.
         */
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            rarity = view.findViewById(R.id.item_rarity);
        }
    }
}
