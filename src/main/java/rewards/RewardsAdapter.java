/*
 * Lists the rewards a drom container can hold, one inflated award-item row per DromReward. The
 * holder looks up the picture, name and rarity views once per row. Each bind fills them from the
 * reward at that position, loading the picture by texture name and tinting the rarity view from
 * the craft screen's colour table.
 */
package rewards;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.List;

import drom.DromReward;
import ui.ImageLoader;

/** What a drom container can hold: each reward's picture on its rarity colour, and its name. */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.Holder> {
    private final List<DromReward> items;

    public RewardsAdapter(List<DromReward> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_drom_containers_award_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DromReward item = items.get(position);
        holder.name.setText(item.name);
        ImageLoader.load(holder.image, item.texture);
        // A rarity outside the colour table skips the tint and leaves it as the layout or an
        // earlier bind set it, e.g. -1, or a value equal to the table's length.
        if (item.rarity >= 0 && item.rarity < GrandCraft.rarityColors.length) {
            holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[item.rarity]));
        }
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

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            rarity = view.findViewById(R.id.item_rarity);
        }
    }
}
