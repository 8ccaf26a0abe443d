package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import models.CaseReward;

/** The rows of CaseReward items; rows only show. */
public class CaseRewardAdapter extends RecyclerView.Adapter<CaseRewardAdapter.Holder> {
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
        holder.rarity.setBackgroundTintList(android.content.res.ColorStateList.valueOf(item.getRarity() >= 0 && item.getRarity() < com.telvinia.cr.hud.inventory.GrandInventory.rarityColors.length ? com.telvinia.cr.hud.inventory.GrandInventory.rarityColors[item.getRarity()] : item.getRarity()));
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView value;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.hw_item_image);
            name = view.findViewById(R.id.hw_item_name);
            value = view.findViewById(R.id.hw_item_value);
            rarity = view.findViewById(R.id.hw_item_rarity);
        }
    }
}
