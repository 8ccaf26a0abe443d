/*
 * Waits for an animation to finish, then removes the held fragment in a new transaction on the
 * support fragment manager of the singleton activity.
 */
package com.telvinia.cr.police;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvEventQueueActivity;

public final class RemoveFragmentOnAnimationEnd extends AnimatorListenerAdapter {
    public final Fragment fragment;

    public RemoveFragmentOnAnimationEnd(Fragment o) {
        this.fragment = o;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(this.fragment);
        // commit() only schedules the removal, so the fragment leaves the manager on a later
        // main-thread pass rather than inside this callback.
        transaction.commit();
    }
}
