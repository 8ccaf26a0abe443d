package com.telvinia.cr.util.wrappers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import logging.LogHelper;

public class StaggeredGridLayoutManagerWrapper extends StaggeredGridLayoutManager {
    public StaggeredGridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
        try{
            // The inherited onLayoutChildren lays out with the gap check switched on. An
            // IndexOutOfBoundsException from it is logged and dropped, and other exceptions
            // propagate.
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView");
        }

    }
}
