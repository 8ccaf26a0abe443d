/*
 * A RecyclerView that ignores touch until swipeEnabled is set, so until then it neither scrolls by
 * touch nor intercepts its children's gestures.
 */
package com.telvinia.cr.util.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithoutSwipe extends RecyclerView {

    public boolean swipeEnabled = false;

    public RecyclerViewWithoutSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When disabled, the short-circuit skips super, so events reach children uninterrupted and
     * unconsumed ones go back to the parent.
     */
    @Override public final boolean onInterceptTouchEvent (MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public final boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
