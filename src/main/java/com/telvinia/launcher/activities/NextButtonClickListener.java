/*
 * Sends a debounced next-button click to the fragment held in the final field.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NextButtonClickListener extends DebouncingOnClickListener {
    public final LauncherNewsFragment fragment;

    public NextButtonClickListener(LauncherNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        // Butterknife's onClick calls this only when its debounce lets the click through.
        fragment.clickNextButton(v);
    }
}
