/*
 * A horizontal LinearLayoutManager variant that centers its items when they are narrower than the
 * RecyclerView. Layout runs through the inherited code inside onLayoutChildren, which swallows
 * IndexOutOfBoundsException. onLayoutCompleted then sums the children's decorated widths and, if
 * there is spare room, lays them out again side by side from a centered start offset.
 */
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
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false turns off predictive item animations, so RecyclerView runs no pre-layout
        // pass for them.
        return false;
    }
    
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
        // An IndexOutOfBoundsException from the inherited onLayoutChildren is logged and dropped. Other
        // exceptions still propagate.
        try{
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            LogHelper.log("TAG", "meet a IOOBE in RecyclerView");
        }

    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Centering runs after the inherited onLayoutCompleted, so it repositions children that are already
        // placed.
        int totalSpace = getWidth();
        // The sum counts only attached children, so it is exact only when every item is on screen.
        int itemsWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                itemsWidth += getDecoratedMeasuredWidth(child);
            }
        }

        // Center the children horizontally when they don't fill the available width
        if (itemsWidth < totalSpace) {
            // Example: width 1000 and items 600 give startOffset 200, so a 250-wide and a 350-wide
            // child land at 200–450 and 450–800.
            int startOffset = (totalSpace - itemsWidth) / 2;
            int currentOffset = startOffset;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null) {
                    int widthWithMargins = getDecoratedMeasuredWidth(child);
                    // Every child's top is 0 and its bottom is its measured height. When the items
                    // fill the width, the inherited placement is left as it is.
                    layoutDecorated(child, currentOffset, 0, currentOffset + widthWithMargins, child.getMeasuredHeight());
                    currentOffset += widthWithMargins;
                }
            }
        }
    }
}
