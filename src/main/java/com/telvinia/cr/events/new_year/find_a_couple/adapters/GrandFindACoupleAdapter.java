/*
 * Feeds the memory game's card list to a RecyclerView, attaching a fresh MiniGameClickListener to
 * each row on every bind.
 */
package com.telvinia.cr.events.new_year.find_a_couple.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.applovin.impl.MiniGameClickListener;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import inject.BindView;
import cards.SettingAnnotation;

public final class GrandFindACoupleAdapter extends RecyclerView.Adapter {
    /**
     * The very list the screen owns and refills, not a copy, so changes show after the screen
     * calls notifyDataSetChanged.
     */
    public final List<SettingAnnotation> items;
    /**
     * Grows by one for each holder created; recycled holders are not added again, so its size
     * follows created rows, not getItemCount.
     */
    public final ArrayList views = new ArrayList<>();

    public int selectedPosition = -1;

    public GrandFindACoupleAdapter(List<SettingAnnotation> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        final int pos = position;
        // The card is looked up by the bound position on each bind. The click listener
        // is then built from this adapter, that card and the holder.
        final SettingAnnotation item = items.get(pos);
        final View root = holder.rootView;

        // Rebinding a recycled holder replaces its previous listener, so each row's clicks go to
        // the card now at its position.
        root.setOnClickListener(new MiniGameClickListener(this, item, holder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.grand_find_a_couple_item, parent, false);
        views.add(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fac_item)
        public androidx.appcompat.widget.AppCompatImageView item;

        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder keeps its item view so the bind step can attach the click listener to the
            // whole row.
            this.rootView = itemView;
        }
    }

}
