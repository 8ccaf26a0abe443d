/*
 * Holds the views of one task row as final fields, copied once from a Builder whose public fields
 * the caller sets first.
 */
package vkmusic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one VK Music task row, gathered through its Builder. */
public final class TaskSlot {
    public final ViewGroup container;
    public final ImageView statusIcon;
    public final TextView title;
    public final TextView desc;
    public final TextView actionButton;
    public final ImageView prizeIcon;
    public final TextView prizeText;
    public final View rarityView;

    /**
     * Each field is copied at construction, so later changes to the builder do not reach the slot,
     * and a builder field left unset stays null here.
     */
    public TaskSlot(Builder builder) {
        container = builder.container;
        statusIcon = builder.statusIcon;
        title = builder.title;
        desc = builder.desc;
        actionButton = builder.actionButton;
        prizeIcon = builder.prizeIcon;
        prizeText = builder.prizeText;
        rarityView = builder.rarityView;
    }

    /**
     * A plain holder with no setters or checks; the TaskSlot constructor takes whatever it holds.
     */
    public static final class Builder {
        public ViewGroup container;
        public ImageView statusIcon;
        public TextView title;
        public TextView desc;
        public TextView actionButton;
        public ImageView prizeIcon;
        public TextView prizeText;
        public View rarityView;
    }
}
