/*
 * Binds each RatingEntry of a caller-owned list to a BotbRow. Each row shows place and name as the
 * title, team and server as the description, the formatted score and the team picture. Its button
 * carries the prize name, and a tap passes the button view together with the entry to the
 * listener.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.adapters;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import model.RatingEntry;

/**
 * A bloggers' battle rating: place, player, team and server, score; a place's prize button tells
 * the listener the button and the place (for the prize's tooltip).
 */
public class RatingAdapter extends RecyclerView.Adapter<BotbRow> {
    /**
     * Kept as passed in, not copied; the owner changes it and must notify the adapter before the
     * rows show the change.
     */
    public final List<RatingEntry> items;
    private final Consumer<Pair<View, RatingEntry>> onPresentClick;

    public RatingAdapter(List<RatingEntry> items, Consumer<Pair<View, RatingEntry>> onPresentClick) {
        this.items = items;
        this.onPresentClick = onPresentClick;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        RatingEntry entry = items.get(position);
        row.title.setText(entry.place + ". " + entry.name);
        // The server is left out when it is null or empty: team "Red" with server "" shows "Red",
        // and with server "One" it shows "Red · One".
        row.description.setText(entry.serverName == null || entry.serverName.isEmpty()
                ? entry.commandName : entry.commandName + " · " + entry.serverName);
        row.value.setText(NumberFormatter.format(entry.score));
        // Rarity 0 picks the first rarity colour, so every rating row gets the same strip.
        row.picture(entry.commandImage, 0);
        row.button.setText(entry.prizeName);
        // The listener is set again on each bind, so a recycled row reports the entry it now
        // shows.
        row.button.setOnClickListener(v -> onPresentClick.accept(new Pair<>(v, entry)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
