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
    public final boolean C0() {
        return false;
    }

    @Override
    public final void e0(RecyclerView.s_2 recycler, RecyclerView.x_2 state){
        try{
            // Unlike the other wrappers, this calls U0 with true instead of super.e0. An
            // IndexOutOfBoundsException from it is logged and dropped, and other exceptions
            // propagate.
            U0(recycler, state, true);
        }catch (IndexOutOfBoundsException e){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView");
        }

    }
}
