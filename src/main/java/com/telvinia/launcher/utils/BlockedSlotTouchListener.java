package com.telvinia.launcher.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A character slot that has no pressed picture of its own (an empty or a banned one) dims while
 * it is held; the touch goes on to the slot's click.
 */
public final class BlockedSlotTouchListener implements View.OnTouchListener {
    public final View slot;

    public BlockedSlotTouchListener(View slot) {
        this.slot = slot;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                slot.setAlpha(0.7f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                slot.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
