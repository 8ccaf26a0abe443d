package ap;

import android.view.MotionEvent;
import android.view.View;

/** Touch listeners of the screens, by case: 1 swallows every touch so it never reaches the views underneath. */
public class BookLevelTouchBlocker implements View.OnTouchListener {

    private final int which;

    public BookLevelTouchBlocker(int which) {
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
