package tooltips;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A text tip anchored beside a view, shown inside a RelativeLayout of the screen by
 * {@link TooltipManager}. The builder's fields say where (position: 0 above, 1 below, 2 left of,
 * 3 right of the anchor) and how it looks.
 */
public class Tooltip {
    public static final int POSITION_ABOVE = 0;
    public static final int POSITION_BELOW = 1;
    public static final int POSITION_LEFT_TO = 2;
    public static final int POSITION_RIGHT_TO = 3;

    public final Activity activity;
    public final View anchor;
    public final RelativeLayout root;
    public final CharSequence text;
    public final int position;
    public final int maxWidth;
    public final int textColor;
    public final int color;
    public final Typeface typeface;

    public Tooltip(TooltipBuilder builder) {
        this.activity = builder.activity;
        this.anchor = builder.anchor;
        this.root = builder.root;
        this.text = builder.text;
        this.position = builder.position;
        this.maxWidth = builder.maxWidth;
        this.textColor = builder.textColor;
        this.color = builder.color;
        this.typeface = builder.typeface;
    }

    public static class TooltipBuilder {
        final Activity activity;
        final View anchor;
        final RelativeLayout root;
        final CharSequence text;
        public int position = POSITION_ABOVE;
        public int maxWidth = 0;
        public int textColor = Color.WHITE;
        /** the tip's background colour */
        public int color = 0xFFE0E0E0;
        public Typeface typeface;

        public TooltipBuilder(Activity activity, View anchor, RelativeLayout root, CharSequence text) {
            this.activity = activity;
            this.anchor = anchor;
            this.root = root;
            this.text = text;
        }
    }
}
