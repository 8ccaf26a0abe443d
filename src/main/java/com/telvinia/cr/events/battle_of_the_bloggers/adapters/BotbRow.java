package com.telvinia.cr.events.battle_of_the_bloggers.adapters;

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
 * A row of the bloggers' battle lists: a picture with a rarity strip, a title, a description, a
 * value and a button; a list shows the parts it fills.
 */
public final class BotbRow extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView description;
    public final TextView value;
    public final View rarity;
    public final TextView button;

    public BotbRow(View view) {
        super(view);
        image = view.findViewById(R.id.botb_row_image);
        title = view.findViewById(R.id.botb_row_title);
        description = view.findViewById(R.id.botb_row_desc);
        value = view.findViewById(R.id.botb_row_value);
        rarity = view.findViewById(R.id.botb_row_rarity);
        button = view.findViewById(R.id.botb_row_button);
    }

    public static BotbRow create(ViewGroup parent) {
        return new BotbRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_botb_row, parent, false));
    }

    /** The picture (none for an empty texture) and the rarity colour (an index into the rarity colours, or a colour). */
    public void picture(String texture, int rarity) {
        if (texture == null || texture.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, texture);
        }
        int colour = rarity >= 0 && rarity < GrandInventory.rarityColors.length ? GrandInventory.rarityColors[rarity] : rarity;
        this.rarity.setBackgroundTintList(ColorStateList.valueOf(colour));
    }

    /** Shows a part with its text, or hides it when there is none. */
    public static void text(TextView view, CharSequence text) {
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
