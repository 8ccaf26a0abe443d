/*
 * Caps a RecyclerView's measured height at a size given by an XML attribute, leaving tighter
 * parent limits alone.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import styleable.ViewAttrs;

/**
 * Позволяет ограничить высоту RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    public final int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewAttrs.maxHeight);
        // getLayoutDimension returns negative values for match_parent and wrap_content and 0 when
        // absent; onMeasure applies the cap only for positive values.
        maxHeight = typedArray.getLayoutDimension(0, 0);
        typedArray.recycle();
    }

    @Override public final void onMeasure(int widthSpec, int heightSpec) {
        // With maxHeight 400, an EXACTLY 1000 or UNSPECIFIED spec becomes AT_MOST 400, while
        // AT_MOST 300 passes through.
        if (maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightSpec) > maxHeight))
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec,heightSpec);
    }
}
