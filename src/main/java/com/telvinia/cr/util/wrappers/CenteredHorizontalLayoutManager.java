package com.telvinia.cr.util.wrappers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.LogHelper;

public class CenteredHorizontalLayoutManager extends LinearLayoutManager {
    public CenteredHorizontalLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean C0() {
        return false;
    }
    
    @Override
    public final void e0(RecyclerView.s_2 recycler, RecyclerView.x_2 state){
        // An IndexOutOfBoundsException from the inherited e0 is logged and dropped. Other
        // exceptions still propagate.
        try{
            super.e0(recycler, state);
        }catch (IndexOutOfBoundsException e){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView");
        }

    }

    @Override
    public final void f0(RecyclerView.x_2 state) {
        super.f0(state);
        // Centering runs after the inherited f0, so it repositions children that are already
        // placed.
        int totalSpace = n;
        int itemsWidth = 0;

        for (int i = 0; i < C(); i++) {
            View child = q(i);
            if (child != null) {
                itemsWidth += RecyclerView.m_2.A(child);
            }
        }

        // Center the children horizontally when they don't fill the available width
        if (itemsWidth < totalSpace) {
            // Example: totalSpace 1001 and itemsWidth 600 give 401 / 2 = 200, because integer
            // division drops the odd pixel. If the items fill or exceed the space, the inherited
            // positions stay.
            int startOffset = (totalSpace - itemsWidth) / 2;
            int currentOffset = startOffset;

            for (int i = 0; i < C(); i++) {
                View child = q(i);
                if (child != null) {
                    int widthWithMargins = RecyclerView.m_2.A(child);
                    // Children are placed side by side from startOffset with top 0 and their
                    // measured height, which replaces any vertical offset from the inherited
                    // layout.
                    RecyclerView.m_2.O(child, currentOffset, 0, currentOffset + widthWithMargins, child.getMeasuredHeight());
                    currentOffset += widthWithMargins;
                }
            }
        }
    }
}
