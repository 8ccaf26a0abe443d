/*
 * Fills reusable BotbRow rows with a prize league's places and prize name; the value and button
 * get null through BotbRow.text, and the row sets its picture from the prize's texture and rarity.
 * The adapter owns its list, so callers fill items and then notify it.
 */
package com.telvinia.cr.events.yandex.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;

import java.util.ArrayList;

import model.Prize;

/** The prize leagues of the Yandex mini game's rating: the places, the prize's picture, name and rarity. */
public class PrizeAdapter extends RecyclerView.Adapter<BotbRow> {
    public final ArrayList<Prize> items = new ArrayList<>();

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        Prize prize = items.get(position);
        row.title.setText(prize.places);
        row.description.setText(prize.prizeName);
        BotbRow.text(row.value, null);
        BotbRow.text(row.button, null);
        row.picture(prize.prizeTexture, prize.prizeRarity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
