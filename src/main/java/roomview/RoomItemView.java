/*
 * Builds the base marker that every room type extends. It is a frame filled with one colour, at
 * least 120 by 120 pixels, with a single white label centred on top.
 */
package roomview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/** A room's marker in a Halloween location: a coloured square with its label. */
public class RoomItemView extends FrameLayout {
    /**
     * Public and final so that subclasses and timer ticks can change the text later. It is the
     * only child this class adds itself.
     */
    public final TextView labelView;

    public RoomItemView(Context context, int color, String label) {
        super(context);
        setBackgroundColor(color);
        setMinimumWidth(120);
        setMinimumHeight(120);
        labelView = new AppCompatTextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setText(label);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
