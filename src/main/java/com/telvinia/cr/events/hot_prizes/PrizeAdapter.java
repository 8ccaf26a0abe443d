/*
 * Binds hot-prize rows in a RecyclerView: each row shows a prize's picture and name plus one state
 * label chosen from the prize's status, its time to get and its value, and a tap reports the row's
 * current adapter position to the IntConsumer the owner supplied. The caller's list is kept as the
 * same reference, so the owner edits it and then notifies the adapter itself.
 */
package com.telvinia.cr.events.hot_prizes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.IntConsumer;

import formatting.NumberFormatter;
import models.Prize;
import ui.ImageLoader;
import utils.TimeFormatter;

/**
 * The hot prizes: picture, name, and the state: taken, ready to take, the time until it can be
 * taken, or its price; a tap hands the row's position on.
 */
public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.Holder> {
    /**
     * The caller's own list, not a copy; the positions handed to onClick index into it.
     */
    public final ArrayList<Prize> items;
    private final IntConsumer onClick;

    public PrizeAdapter(ArrayList<Prize> items, IntConsumer onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_hot_prizes_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Prize prize = items.get(position);
        holder.name.setText(prize.getName());
        ImageLoader.load(holder.image, prize.getImageName());
        // The checks run in order, so status wins over time: status 2 shows the taken label,
        // status 1 the take label, and only other statuses show a nonzero time to get; with time 0
        // the value shows, e.g. status 0, time 0, value 1500 gives NumberFormatter's form of 1500.
        if (prize.getStatus() == 2) {
            holder.state.setText(R.string.hp_taken);
        } else if (prize.getStatus() == 1) {
            holder.state.setText(R.string.hp_take);
        } else if (prize.getTimeToGet() != 0) {
            holder.state.setText(TimeFormatter.format(prize.getTimeToGet()));
        } else {
            holder.state.setText(NumberFormatter.format(prize.getValue()));
        }
        // The position is read at tap time, not captured at bind, so a row that moved since
        // binding reports where it is now; during a removal it can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> onClick.accept(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView state;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            state = view.findViewById(R.id.hp_item_state);
        }
    }
}
