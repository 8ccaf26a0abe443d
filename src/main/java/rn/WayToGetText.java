package rn;

import android.content.Context;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The text of the prize festival's way-to-get panel: what the selected prize asks for. The window
 * sets the prize's values, then calls {@link #refresh()}.
 */
public class WayToGetText extends LinearLayoutCompat {
    public int minutesRequired;
    public int adCount;
    public int adMaxCount;

    public WayToGetText(Context context) {
        super(context);
    }

    /** Shows the values the window set. */
    public void refresh() {
    }
}
