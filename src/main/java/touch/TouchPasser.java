package touch;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.cr.events.drom.GrandDromStreetRacingHud;

/**
 * Set on a screen's root so that touches on it go on to the views underneath, numbered by its
 * call site: 5 is the street race HUD during its start countdown.
 */
public final class TouchPasser implements View.OnTouchListener {
    private final int id;

    public TouchPasser(int id) {
        this.id = id;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (id) {
            case 5:
                return GrandDromStreetRacingHud.passTouch(view, event);
            default:
                return false;
        }
    }
}
