/*
 * After the grid finishes laying out its children, shrinks each attached child according to how
 * far its horizontal center lies from the layout's horizontal middle. A child centered exactly in
 * the middle keeps full size, and children farther out shrink toward zero. For example, with width
 * 1000 and height 400, a child centered at x=700 is 200 away and gets scale 1 - 200/400 = 0.5.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridLayoutManager extends GridLayoutManager {

    public CenterGridLayoutManager(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // The parent pass must run first so that the children exist and have their final positions
        // before they are measured here.
        super.onLayoutChildren(recycler, state);
        final float mOffset = getWidth() / 2.0f;
        // The layout height serves as the distance at which a child's scale reaches 0.
        final float mOffsetChildScale = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Decorated edges include item-decoration insets, so the center accounts for spacing
            // added by decorations.
            final int childStart = getDecoratedLeft(getChildAt(i));
            final int childEnd = getDecoratedRight(getChildAt(i));
            final float childCenter = (childStart + childEnd) / 2.0f;
            final float childToCenter = Math.abs(mOffset - childCenter);
            // Scale falls linearly with distance. A distance equal to mOffsetChildScale gives 0,
            // and anything farther is held at 0.
            final float scale = Math.max(0.0f, 1.0f - childToCenter / mOffsetChildScale);
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

}
