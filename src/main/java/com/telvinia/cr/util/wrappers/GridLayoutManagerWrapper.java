/*
 * A GridLayoutManager that turns off predictive item animations and logs, rather than throws, an
 * IndexOutOfBoundsException raised by the inherited layout pass. Other exceptions still propagate.
 */
package com.telvinia.cr.util.wrappers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.LogHelper;

public class GridLayoutManagerWrapper extends GridLayoutManager {

    public GridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutManagerWrapper(int spanCount) {
        // Passes a null Context to GridLayoutManager along with the span count.
        super(null, spanCount);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception message is added to the log line, and the layout pass ends early
            // without rethrowing.
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView\n" +
                    e.getMessage());
        }
    }
}
