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
        super(orientation);
    } 
    @Override
    public final boolean C0() {
        return false;
    }
    
    @Override
    public final void e0(RecyclerView.s_2 recycler, RecyclerView.x_2 state){
        try{
            // An IndexOutOfBoundsException is logged with its stack frames joined into one string
            // by Arrays.toString, then dropped. Other exceptions propagate.
            super.e0(recycler, state);
        }catch (IndexOutOfBoundsException e){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView\n" + 
                    Arrays.toString(e.getStackTrace()));
        }

    }
}
