/*
 * Drives one jump of the mini game character. Each animator frame sets its vertical offset, and
 * the end resets the offset and clears the fragment's updateTask.
 */
package com.telvinia.launcher.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** The character's jump: lifts it by the animated height; when the jump ends it may jump again. */
public final class GameUpdateListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final GrandMiniGameFragment fragment;

    public GameUpdateListener(GrandMiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.gameCharacter != null) {
            // The animated value must be a Float, or the cast throws.
            fragment.gameCharacter.setTranslationY((float) animation.getAnimatedValue());
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.gameCharacter != null) {
            // The offset goes back to zero so the character rests at its layout position whatever
            // the last frame set.
            fragment.gameCharacter.setTranslationY(0f);
        }
        // This is cleared even when the character view is gone.
        fragment.updateTask = null;
    }
}
