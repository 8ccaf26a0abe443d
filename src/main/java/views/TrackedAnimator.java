package views;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The property animator kept for one view in {@link ViewHelper#animators}.
 */
public final class TrackedAnimator {

    public final View view;

    public TrackedAnimator(View view) {
        this.view = view;
    }

    public ViewPropertyAnimator animate() {
        return view.animate();
    }
}
