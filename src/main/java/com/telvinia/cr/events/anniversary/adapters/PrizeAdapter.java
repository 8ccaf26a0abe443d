/*
 * Binds each PrizeData entry to a prize item row that shows only the picture and the name.
 */
package com.telvinia.cr.events.anniversary.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import models.PrizeData;

/** The anniversary gifts' list of all prizes: each prize's picture and name. */
public class PrizeAdapter extends RecyclerView.Adapter<AnniversaryHolder> {
    /**
     * Starts empty, so no rows show until a caller fills or replaces the list and notifies.
     */
    public List<PrizeData> items = new ArrayList<>();

    @NonNull
    @Override
    public AnniversaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AnniversaryHolder.create(parent, R.layout.grand_anniversary_prize_item);
    }

    @Override
    public void onBindViewHolder(@NonNull AnniversaryHolder holder, int position) {
        PrizeData item = items.get(position);
        // Rarity -1 fails bindPrize's range check, so the strip keeps its layout colour.
        holder.bindPrize(item.name, item.textureName, -1);
        // A null text hides the value view, so no place number appears.
        AnniversaryHolder.show(holder.value, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
