package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A merged lambda of the decompiled sources, numbered per call site: set on a modal screen's root
 * (2, the bloggers' battle integration dialog) it takes every touch, so nothing underneath gets it.
 */
public final class ScreenTouchBlocker implements View.OnTouchListener {
    private final int action;

    public ScreenTouchBlocker(int action) {
        this.action = action;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
