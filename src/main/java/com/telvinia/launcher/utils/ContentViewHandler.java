package com.telvinia.launcher.utils;

import android.view.ViewGroup;

/**
 * Runs a screen's start-up work once its content view is laid out: the work is posted to the
 * content root, so it runs after the first layout pass, on the main thread.
 */
public final class ContentViewHandler {
    public void handle(ViewGroup contentRoot, Runnable work) {
        contentRoot.post(work);
    }
}
