package com.telvinia.cr.util.wrappers;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;

import logging.LogHelper;

public class OpenCaseLinearLayoutManager extends LinearLayoutManager {
    public OpenCaseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public final void A0(RecyclerView recyclerView, RecyclerView.x_2 state, int position) {
        // A new scroller is built on every call, so each request carries its own target position.
        final u_2 linearSmoothScroller =
                new u_2(recyclerView.getContext()) {
                                                        
                    @Override
                    public final PointF a(int targetPosition) {
                        // Delegates to the outer manager's a for the given position.
                        return OpenCaseLinearLayoutManager.this.a(targetPosition);
                    }

                    @Override
                    public final void c() {
                        super.c();
                    }

                    // This is the code to provide a sense of speed to the scroll, change this if you need to
                    // adjust the sensitivity
                    @Override
                    public final float i(DisplayMetrics displayMetrics) {
                        // The result scales inversely with densityDpi: 440 dpi gives 5.0 and 220
                        // dpi gives 10.0. Raising 2200 raises the value at every density.
                        return 2200f / displayMetrics.densityDpi;
                    }
                                                       
                    @Override
                    public final int j(int dx) {
                        int time = super.j(dx);
                        return time;
                    }
                };
        // The target is set before the scroller is handed to B0.
        linearSmoothScroller.a = position;
        B0(linearSmoothScroller);
    }

    @Override
    public final boolean C0() {
        return false;
    }
    @Override
    public final void e0(RecyclerView.s_2 recycler, RecyclerView.x_2 state){
        try{
            // An IndexOutOfBoundsException is logged without details and dropped.
            super.e0(recycler, state);
        }catch (IndexOutOfBoundsException ignored){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView");
        }

    }
}
