package com.telvinia.cr.drom.fragments;

import android.view.View;

import binder.ViewBinder;

/** Hands out the binder for a screen's root view; the caller then binds it to the root. */
public final class FragmentBinder {

    private FragmentBinder() {
    }

    public static ViewBinder create(View root) {
        return new ViewBinder();
    }

    // spellings the sources call
    public static ViewBinder bind(View root) { return create(root); }
    public static ViewBinder createBinder(View root) { return create(root); }
}
