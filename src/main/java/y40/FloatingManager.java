package y40;

import android.view.View;
import android.view.ViewGroup;

/** The floating web page's state: whether it is open, and its view while it is. */
public final class FloatingManager {
    public static final class Holder {
        public static final FloatingManager instance = new FloatingManager();

        private Holder() {
        }
    }

    public boolean isActive;
    public View floatingView;

    private FloatingManager() {
    }

    /** Takes the floating view off the screen. */
    public void stop() {
        if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }
}
