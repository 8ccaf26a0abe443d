/*
 * Binds the rewards list into halloween_prize_item rows and reuses HalloweenItemAdapter.Holder for
 * the picture, name and rarity strip.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import models.CaseReward;

import adapters.HalloweenItemAdapter.Holder;

/** The rows of CaseReward items; rows only show. */
public class CaseRewardAdapter extends RecyclerView.Adapter<Holder> {
    public final ArrayList<CaseReward> rewards = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CaseReward item = rewards.get(position);
        ui.ImageLoader.load(holder.image, item.getTexture());
        holder.name.setText(item.getName());
        // A rarity inside GrandInventory.rarityColors picks its colour from that table; any other
        // value is used as the colour itself. So rarity 2 takes the third table entry, while a
        // value past the table's end is taken as a raw ARGB int.
        holder.rarity.setBackgroundTintList(android.content.res.ColorStateList.valueOf(item.getRarity() >= 0 && item.getRarity() < com.telvinia.cr.hud.inventory.GrandInventory.rarityColors.length ? com.telvinia.cr.hud.inventory.GrandInventory.rarityColors[item.getRarity()] : item.getRarity()));
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
