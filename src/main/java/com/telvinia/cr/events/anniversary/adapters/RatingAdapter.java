/*
 * Binds one row per rating entry and passes each row's present button to the supplied consumer.
 */
package com.telvinia.cr.events.anniversary.adapters;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import models.RatingEntry;

/**
 * An anniversary rating (cakes or postcards): place, player and score with the rating's currency
 * icon; a place's present button tells the listener the button and the place (for its prize's
 * tooltip).
 */
public class RatingAdapter extends RecyclerView.Adapter<AnniversaryHolder> {
    public final List<RatingEntry> items;
    private final Consumer<Pair<View, RatingEntry>> onPresentClick;
    private final int currencyIcon;

    public RatingAdapter(List<RatingEntry> items, Consumer<Pair<View, RatingEntry>> onPresentClick, int currencyIcon) {
        this.items = items;
        this.onPresentClick = onPresentClick;
        this.currencyIcon = currencyIcon;
    }

    @NonNull
    @Override
    public AnniversaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AnniversaryHolder.create(parent, R.layout.grand_anniversary_rating_item);
    }

    @Override
    public void onBindViewHolder(@NonNull AnniversaryHolder holder, int position) {
        RatingEntry entry = items.get(position);
        // The place is written into the description view as plain text.
        holder.description.setText(String.valueOf(entry.place));
        holder.name.setText(entry.playerName);
        holder.value.setText(NumberFormatter.format(entry.score));
        // Puts the currency icon on the right side of the score, with no icon on the other sides.
        holder.value.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyIcon, 0);
        // A new listener is set on every bind, so a recycled row reports the entry it shows now,
        // paired with the tapped button.
        holder.button.setOnClickListener(v -> onPresentClick.accept(new Pair<>(v, entry)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
