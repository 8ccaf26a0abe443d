/*
 * Runs when a closing animation ends: destroys the screen, cancels any animation still on its
 * view, drops its entry from the docs' openedDocs map and then passes the view to
 * ViewUtils.release.
 */
package com.telvinia.cr.hud.docs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import screens.Screen;

import ui.ViewUtils;

// Tears down a document screen once its closing animation has finished.
public final class AnimationEndListener extends AnimatorListenerAdapter
{
    /**
     * May be null, in which case openedDocs is left as it is.
     */
    public final GrandDocs.DocKey key;

    public final GrandDocs docs;

    public final Screen screen;

    public AnimationEndListener(GrandDocs.DocKey s, GrandDocs docs, Screen screen)
    {
        super();
        this.docs = docs;
        this.screen = screen;
        this.key = s;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);

        Screen screen = this.screen;

        screen.onDestroy();
        screen.getView().animate().cancel();

        if (key != null)
        {
            GrandDocs docs = this.docs;

            // Removal needs an existing mapping for the key, whichever screen it holds.
            Screen screen2 = docs.openedDocs.get(key);

            if (screen2 != null)
            {
                docs.openedDocs.remove(key);
            }
        }

        ViewUtils.release(screen.getView());
    }
}
