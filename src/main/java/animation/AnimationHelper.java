package animation;

import android.animation.Animator;
import android.view.View;

/**
 * Show / hide fades of a screen's root view. The int is the visibility the view goes to:
 * {@link View#VISIBLE} (0) fades it in from transparent; any other value fades it out, and the
 * listener (for instance one that then detaches the view) runs when the fade ends.
 */
public final class AnimationHelper {

    static final long DURATION_MS = 200L;

    private AnimationHelper() {
    }

    public static void animate(View view, int visibility, Animator.AnimatorListener listener) {
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(DURATION_MS).setListener(listener).start();
        } else {
            view.animate().alpha(0f).setDuration(DURATION_MS).setListener(listener).start();
        }
    }
}
