/*
 * Binds DailyPrize entries into the daily draws prize slot. Each entry gets its rarity colour from
 * GrandCraft.rarityColors, used at full strength for the stripe and faded for the cell background.
 * The no-argument constructor starts with an empty list that the screen replaces or fills later.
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

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import models.DailyPrize;
import ui.ImageLoader;

/**
 * The smaller rewards of one daily-draws schedule (and, as daily_draws.PrizeAdapter, the all-prizes
 * list): one slot per prize with its rarity colour, name and image.
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Holder> {
    public List<DailyPrize> items;

    public RewardAdapter() {
        // Starts with a fresh empty list, so getItemCount never sees null.
        this(new ArrayList<>());
    }

    public RewardAdapter(List<DailyPrize> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_donate_daily_draws_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DailyPrize prize = items.get(position);
        // getPrizeRarity is used directly as an index into the colour table.
        int color = GrandCraft.rarityColors[prize.getPrizeRarity()];
        // Keeps the colour's red, green and blue and sets alpha to 0x3D, about a quarter opacity,
        // so 0xFFE4002B becomes 0x3DE4002B. & binds tighter than |, so no extra brackets are
        // needed.
        holder.itemView.setBackgroundColor(color & 0x00ffffff | 0x3D000000);
        // The stripe gets the opaque colour, while the background above got the faded one.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(color));
        holder.name.setText(prize.getPrizeName());
        ImageLoader.load(holder.image, prize.getPrizeTexture());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final View rarity;
        final AppCompatTextView name;
        final AppCompatImageView image;

        Holder(View view) {
            super(view);
            rarity = view.findViewById(R.id.item_rarity);
            name = view.findViewById(R.id.item_name);
            image = view.findViewById(R.id.i_slot_image);
        }
    }
}
