/*
 * Shows RewardItem entries in the pirates reward slot: name, texture, and a stripe tinted from
 * GrandInventory.rarityColors by the item's rarity. The list is held by reference and may be
 * swapped or set to null, which shows as empty.
 */
package adapters;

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

import rewards.RewardItem;
import ui.ImageLoader;

/** The pirates event's prize lists (map and rating prizes): picture, name, a rarity stripe. */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.Holder> {
    public List<RewardItem> items;

    public RewardsAdapter(List<RewardItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pirates_reward_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RewardItem item = items.get(position);
        holder.name.setText(item.name);
        // item.rarity indexes the colour table directly; a tint list is set rather than a new
        // background, so the stripe's own background drawable keeps its shape.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(holder.image, item.textureName);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks the three views up once per inflated cell, so binding does no view searches.
     */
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
