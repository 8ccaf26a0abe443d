package jq;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/**
 * A row of the event lists (tasks, shop, ratings, activities, prizes): a picture, a title, a line
 * of text, a value and a button, from grand_event_row_item. A list shows the ones it fills.
 */
public final class RowHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView text;
    public final TextView value;
    public final TextView button;

    public RowHolder(View view) {
        super(view);
        image = view.findViewById(R.id.event_row_image);
        title = view.findViewById(R.id.event_row_title);
        text = view.findViewById(R.id.event_row_text);
        value = view.findViewById(R.id.event_row_value);
        button = view.findViewById(R.id.event_row_button);
    }

    /** A row inflated from layoutId into the list. */
    public static RowHolder create(ViewGroup parent, int layoutId) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** A prize row: its picture tinted by rarity (when the rarity has a color) and its name; the rest hidden. */
    public void showPrize(String texture, int rarity, CharSequence name) {
        ImageLoader.load(image, texture);
        if (rarity >= 0 && rarity < GrandCraft.rarityColors.length) {
            image.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[rarity]));
        }
        title.setText(name);
        text.setVisibility(View.GONE);
        value.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

        /** Shows the text in the view, or hides the view when there is none. */
    public static void show(TextView view, CharSequence text) {
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
