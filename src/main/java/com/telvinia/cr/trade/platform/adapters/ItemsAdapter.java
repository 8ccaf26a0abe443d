/*
 * Shows the player's tradable items as rows. Whether a row is marked depends only on comparing its
 * item's id with selectedId at bind time. The owner changes selectedId or items from outside, and
 * must then notify the adapter so rows rebind and the mark moves. The adapter never changes the
 * selection itself; taps just report the item's id to the owner.
 */
package com.telvinia.cr.trade.platform.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.BiConsumer;

import model.TradingItem;
import ui.ImageLoader;

/**
 * The player's items that can go on the trading platform (picture, name, count); the chosen one is marked.
 * A tap hands the item's id and its view to the listener.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.Holder> {
    public List<TradingItem> items;
    /**
     * -1 leaves every row unmarked, unless an item's id is itself -1.
     */
    public int selectedId = -1;
    private final BiConsumer<Integer, View> onClick;

    public ItemsAdapter(List<TradingItem> items, BiConsumer<Integer, View> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_trading_platform_my_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TradingItem item = items.get(position);
        ImageLoader.load(holder.image, item.getTextureName());
        holder.name.setText(item.getName());
        holder.count.setText(String.valueOf(item.getCount()));
        // For example, with selectedId 7 only the row whose item id is 7 is selected, and every
        // recycled row is reset.
        holder.itemView.setSelected(item.getId() == selectedId);
        // Set again on each bind, so a recycled row reports the item it shows now and not the item
        // it showed before.
        holder.itemView.setOnClickListener(v -> onClick.accept(item.getId(), v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three child views once per row, so binding does not search the row again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.tp_my_item_image);
            name = view.findViewById(R.id.tp_my_item_name);
            count = view.findViewById(R.id.tp_my_item_count);
        }
    }
}
