/*
 * Runs when a doc's dismiss animation ends: destroys the screen, cancels any remaining view
 * animation, drops the key from the docs' shown map and detaches the view.
 */
package com.telvinia.cr.hud.docs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import screens.Screen;

import ui.ViewUtils;

public final class DocDismissListener extends AnimatorListenerAdapter {
    public final GrandDocs docs;
    public final Screen screen;
    public final GrandDocs.DocKey key;

    public DocDismissListener(GrandDocs.DocKey key, GrandDocs docs, Screen screen) {
        this.docs = docs;
        this.screen = screen;
        this.key = key;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        var _this = this.screen;
        _this.onDestroy();
        _this.getView().animate().cancel();
        var key = this.key;
        // A null key skips the map, and removal happens only when the key has a non-null entry.
        if (key != null && this.docs.shownDocs.get(key) != null) {
            var key2 = this.key;
            this.docs.shownDocs.remove(key2);
        }
        // The view is detached last, so it is still attached during onDestroy and the cancel.
        ViewUtils.removeFromParent(_this.getView());
    }
}
