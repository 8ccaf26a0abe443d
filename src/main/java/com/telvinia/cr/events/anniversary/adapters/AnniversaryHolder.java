package com.telvinia.cr.events.anniversary.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/**
 * A row of the anniversary lists: a picture with its rarity strip, a name, a description, a value
 * and a button (each shown only where a list fills it).
 */
final class AnniversaryHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final TextView name;
    final TextView description;
    final TextView value;
    final View rarity;
    final TextView button;

    AnniversaryHolder(View view) {
        super(view);
        image = view.findViewById(R.id.ann_item_image);
        name = view.findViewById(R.id.ann_item_name);
        description = view.findViewById(R.id.ann_item_desc);
        value = view.findViewById(R.id.ann_item_value);
        rarity = view.findViewById(R.id.ann_item_rarity);
        button = view.findViewById(R.id.ann_item_button);
    }

    static AnniversaryHolder create(ViewGroup parent, int layoutId) {
        return new AnniversaryHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Shows a prize: its picture (none for an empty texture), name and rarity colour. */
    void bindPrize(String name, String texture, int rarity) {
        this.name.setText(name);
        if (texture == null || texture.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, texture);
        }
        if (rarity >= 0 && rarity < GrandInventory.rarityColors.length) {
            this.rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rarity]));
        }
    }

    static void show(TextView view, CharSequence text) {
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
