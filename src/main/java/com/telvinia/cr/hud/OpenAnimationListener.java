/*
 * Advances the education flow at the end of an open animation when the education manager exists,
 * has started and is at step UM_OPEN, and otherwise does nothing; GrandNewUserMenu attaches it in
 * open.
 */
package com.telvinia.cr.hud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.telvinia.cr.education.GrandEducationManager;

import education.EducationStep;

public final class OpenAnimationListener extends AnimatorListenerAdapter {
    @Override public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        GrandEducationManager educationManager = GrandEducationManager.instance;
        if(educationManager != null && educationManager.started && educationManager.step == EducationStep.UM_OPEN)
            educationManager.advanceStep();
    }
}
