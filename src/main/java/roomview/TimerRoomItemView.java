package roomview;

import android.content.Context;

import java.util.Timer;

/** A room with a countdown: endTime seconds left, counted down once a second by its timer. */
public class TimerRoomItemView extends RoomItemView {
    public int endTime;
    public Timer timer;

    public TimerRoomItemView(Context context, int color, String label) {
        super(context, color, label);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
