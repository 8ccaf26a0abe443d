/*
 * Binds each reward to a prize row with its picture, name and rarity tint, and labels the row with
 * its place.
 */
package com.telvinia.cr.events.anniversary.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import models.RewardItem;

/** The prizes of an anniversary rating, place by place: picture, name and rarity. */
public class RewardAdapter extends RecyclerView.Adapter<AnniversaryHolder> {
    /**
     * The wildcard lets a list of any RewardItem subtype, such as PrizeItem, be shown without
     * copying it.
     */
    private final List<? extends RewardItem> items;

    public RewardAdapter(List<? extends RewardItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public AnniversaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AnniversaryHolder.create(parent, R.layout.grand_anniversary_prize_item);
    }

    @Override
    public void onBindViewHolder(@NonNull AnniversaryHolder holder, int position) {
        RewardItem item = items.get(position);
        holder.bindPrize(item.name, item.textureName, item.rarity);
        // Places count from one: position 0 shows "1" and position 4 shows "5".
        AnniversaryHolder.show(holder.value, String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
