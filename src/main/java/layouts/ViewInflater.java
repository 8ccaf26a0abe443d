package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates an adapter item layout with the context of the list it goes into. */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
