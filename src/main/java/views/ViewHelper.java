package views;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * View statics the HUD uses: the animators kept per view, and the background tint.
 */
public final class ViewHelper {

    /** The animator kept for each view; a view that is gone drops out. */
    public static final WeakHashMap<View, TrackedAnimator> animators = new WeakHashMap<>();

    private ViewHelper() {
    }

    public static final class Tint {

        private Tint() {
        }

        /** Tints the view's background with the colours. */
        public static void setBackgroundTintList(View view, ColorStateList tint) {
            ViewCompat.setBackgroundTintList(view, tint);
        }
    }
}
