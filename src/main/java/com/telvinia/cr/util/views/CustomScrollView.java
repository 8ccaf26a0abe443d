/*
 * A NestedScrollView whose touch handling can be switched off through scrollingEnabled.
 */
package com.telvinia.cr.util.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {
    public boolean scrollingEnabled = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled keeps this view from taking touches away from its
        // children to start a scroll.
        return scrollingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled ? super.onTouchEvent(ev) : false;
    }

    /**
     * This has the same effect as assigning the public field directly.
     */
    public void setEnableScrolling(boolean enableScrolling) {
        this.scrollingEnabled = enableScrolling;
    }
}
