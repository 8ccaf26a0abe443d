/*
 * Sends a debounced click on the news fullscreen button to the LauncherNewsFragment this listener
 * was built with.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FullscreenButtonClickListener extends DebouncingOnClickListener {
    public final LauncherNewsFragment fragment;

    public FullscreenButtonClickListener(LauncherNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        // The clicked view is passed on unchanged.
        fragment.clickNewsFullscreenButton(v);
    }
}
