package av;

import android.view.MotionEvent;
import android.view.View;

/** Touch listeners of the screens, by case: 1 swallows every touch so it never reaches the views underneath. */
public class GiftTouchBlocker implements View.OnTouchListener {

    private final int which;

    public GiftTouchBlocker(int which) {
        this.which = which;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (which) {
            case 1:
                return true;
            default:
                return false;
        }
    }
}
