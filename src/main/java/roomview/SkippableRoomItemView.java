package roomview;

import android.content.Context;

/** A room whose timer runs; a tap offers to skip it (for GC or an ad). */
public class SkippableRoomItemView extends TimerRoomItemView {
    public SkippableRoomItemView(Context context) {
        super(context, 0xFF2B6A9A, "");
    }
}
