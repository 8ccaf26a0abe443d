/*
 * A LinearLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException from the inherited layout pass, logging the stack trace instead of
 * crashing.
 */
package com.telvinia.cr.util.wrappers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.LogHelper;

import java.util.Arrays;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public LinearLayoutManagerWrapper(int orientation) {
        // Passes a null Context with reverseLayout false, so items run from start to end in the
        // given orientation.
        super(null, orientation, false);
    } 
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
    
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
        try{
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            // Arrays.toString joins the stack frames into one log entry. After that, layout
            // returns without rethrowing.
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView\n" + 
                    Arrays.toString(e.getStackTrace()));
        }

    }
}
