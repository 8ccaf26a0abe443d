package common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that hands the view's touches to its gesture detector (set after construction,
 * e.g. in GrandHud.init for the weapon icon). Without a detector the touches are not consumed.
 */
public class GestureTouchListener implements View.OnTouchListener {

    public GestureDetector gestureDetector;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    /** Takes the touch sequence from its start, so the detector sees the whole gesture. */
    public static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }
    }
}
