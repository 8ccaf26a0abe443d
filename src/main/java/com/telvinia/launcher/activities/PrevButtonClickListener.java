/*
 * Sends a debounced previous-button click to the LauncherNewsFragment given at construction.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrevButtonClickListener extends DebouncingOnClickListener {
    public final LauncherNewsFragment fragment;

    public PrevButtonClickListener(LauncherNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        // Quick repeat taps are filtered out by the superclass before reaching this call.
        fragment.clickPrevButton(v);
    }
}
