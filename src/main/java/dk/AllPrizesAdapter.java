/*
 * Binds each roulette prize to a grand_anniversary_prize_item row: its name as text, its texture
 * loaded into the image, and a rarity view tinted with a colour from GrandInventory.rarityColors.
 * Callers fill or replace the public list, and nothing here calls a notify method, so whoever
 * changes the list must notify the adapter.
 */
package dk;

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

import ek.RouletteItem;
import ui.ImageLoader;

/** All prizes of the anniversary roulette: picture, name and rarity colour. */
public class AllPrizesAdapter extends RecyclerView.Adapter<AllPrizesAdapter.Holder> {
    /**
     * Starts empty, so the list shows nothing until prizes are added.
     */
    public List<RouletteItem> items = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_anniversary_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RouletteItem item = items.get(position);
        holder.name.setText(item.name);
        ImageLoader.load(holder.image, item.textureName);
        // item.rarity is used directly as an index into rarityColors, so it must be within that
        // array's bounds.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ann_item_image);
            name = view.findViewById(R.id.ann_item_name);
            rarity = view.findViewById(R.id.ann_item_rarity);
        }
    }
}
