package push;

import android.view.View;
import android.view.ViewGroup;

/**
 * One push notification shown in the HUD: the id it came with (for a message push, the dialogue to
 * open) and its view in the push container.
 */
public final class PushItem {

    public final int id;
    public final View view;

    public PushItem(int id, View view) {
        this.id = id;
        this.view = view;
    }

    /** Takes the push's view off the screen. */
    public void dismiss() {
        view.animate().cancel();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
