/*
 * Builds the location's frame in code. The subclass passes the background colour, then one
 * horizontal row with five equal slots is centred inside the frame. stageId, rooms and listener
 * are public fields set from outside, and this class only holds them.
 */
package locationview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import room.RoomData;

/**
 * The inside of a Halloween location: five room slots (layout1..layout5) over the interior's
 * background; a tap on a room goes to the listener.
 */
public abstract class LocationView extends FrameLayout {
    public interface LocationListener {
        void onRoomClick(RoomData room);
    }

    public int stageId;
    public List<RoomData> rooms = new ArrayList<>();
    public LocationListener listener;
    public final FrameLayout layout1;
    public final FrameLayout layout2;
    public final FrameLayout layout3;
    public final FrameLayout layout4;
    public final FrameLayout layout5;

    protected LocationView(Context context, int background) {
        super(context);
        setBackgroundColor(background);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The order of these calls fixes the left-to-right order: layout1 is leftmost, layout5
        // rightmost.
        layout1 = slot(context, row);
        layout2 = slot(context, row);
        layout3 = slot(context, row);
        layout4 = slot(context, row);
        layout5 = slot(context, row);
        // The row fills the width, wraps its height and is centred in the frame.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    private static FrameLayout slot(Context context, LinearLayout row) {
        FrameLayout slot = new FrameLayout(context);
        // A width of 0 with weight 1 makes the five slots share the row's width equally. The 8
        // margin on each side is in pixels, because setMargins takes pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(8, 8, 8, 8);
        row.addView(slot, params);
        return slot;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }
}
