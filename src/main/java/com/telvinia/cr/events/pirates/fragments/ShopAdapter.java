/*
 * Binds pirates-shop rows in a RecyclerView: each row shows a ShopItem's title, its piastre price
 * through NumberFormatter, a rarity tint and a picture, and a tap on the row hands that ShopItem
 * to the Consumer the owner supplied. The list is held as given, so the owner edits it and
 * notifies the adapter.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import items.ShopItem;
import ui.ImageLoader;

/** The pirates shop's prizes: picture, name, rarity, price in piastres; a tap buys. */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {
    public final List<ShopItem> items;
    private final Consumer<ShopItem> onClick;

    public ShopAdapter(List<ShopItem> items, Consumer<ShopItem> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pirates_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShopItem item = items.get(position);
        holder.name.setText(item.title);
        holder.price.setText(NumberFormatter.format(item.piastresPrice));
        // rarity is used directly as an index into GrandInventory.rarityColors, so it must lie
        // within that array's bounds; the colour becomes a single-state tint list on the rarity
        // view's background.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(holder.image, item.texture);
        // The lambda captures the item bound now rather than a position, so a tap hands over the
        // object itself; rebinding the holder replaces the listener with one for the new item.
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView price;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            price = view.findViewById(R.id.price_text);
            rarity = view.findViewById(R.id.item_rarity);
        }
    }
}
