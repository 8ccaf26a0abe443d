/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a custom LinearSmoothScroller with a
 * slow, fixed speed. It also turns off predictive animations and logs and drops an
 * IndexOutOfBoundsException from the inherited layout. The scroller asks this manager for its
 * direction vector, so scrolling goes the right way for the current orientation and layout
 * direction.
 */
package com.telvinia.cr.util.wrappers;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import logging.LogHelper;

public class OpenCaseLinearLayoutManager extends LinearLayoutManager {
    public OpenCaseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                                                        
                    @Override
                    public final PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the outer manager's computeScrollVectorForPosition for the given position.
                        return OpenCaseLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    public final void onStop() {
                        // Only calls the inherited onStop, so stopping behaves as the default
                        // does.
                        super.onStop();
                    }

                    // This is the code to provide a sense of speed to the scroll, change this if you need to
                    // adjust the sensitivity
                    @Override
                    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // 2200 / densityDpi is milliseconds per pixel, which means one inch of
                        // travel takes 2.2 s on any screen. At 440 dpi that is 5 ms per pixel, so
                        // 880 px takes 4.4 s.
                        return 2200f / displayMetrics.densityDpi;
                    }
                                                       
                    @Override
                    public final int calculateTimeForScrolling(int dx) {
                        // The time comes from super unchanged, so it is still based on the speed
                        // above.
                        int time = super.calculateTimeForScrolling(dx);
                        return time;
                    }
                };
        // The target is set before the scroller is handed to startSmoothScroll.
        linearSmoothScroller.setTargetPosition(position);
        // startSmoothScroll uses the target position already set on the scroller.
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
        try{
            // An IndexOutOfBoundsException here is logged and layout returns. Other exceptions
            // propagate.
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException ignored){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView");
        }

    }
}
