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
import models.PrizeReward;
import ui.ImageLoader;

/** The expedition rating's prizes: the places, the prize picture, name and rarity. */
public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.Holder> {
    public List<PrizeReward> rewards;

    public PrizeListAdapter() {

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_expedition_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PrizeReward item = rewards.get(position);
        holder.places.setText(item.places);
        holder.name.setText(item.prizeName);
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(holder.image, item.textureName);
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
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
