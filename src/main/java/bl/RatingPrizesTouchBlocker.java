package bl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a screen's root so that touches on it do not reach the views underneath (the alchemy event's prize
 * lists). The int is the id the call site was numbered with; every one of them consumes the touch.
 */
public final class RatingPrizesTouchBlocker implements View.OnTouchListener {
    public RatingPrizesTouchBlocker(int id) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
