package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener of the project (not AppLovin's), set on the roots of modal screens (the
 * education confirmation, the bank confirmation, the Yandex action): it takes every touch so
 * nothing under the screen reacts. The int is the number of the call site; all of them consume.
 */
public final class ModalTouchBlocker implements View.OnTouchListener {
    private final int id;

    public ModalTouchBlocker(int id) {
        this.id = id;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
