package floatview;

import android.view.View;
import android.view.ViewGroup;

/** The billing client's floating entry button (shown over an activity while a purchase is open). */
public final class FloatViewManager {
    public static final class Holder {
        public static final FloatViewManager instance = new FloatViewManager();

        private Holder() {
        }
    }

    public View floatView;

    private FloatViewManager() {
    }

    /** Takes the floating entry off the screen. */
    public void dismiss() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
