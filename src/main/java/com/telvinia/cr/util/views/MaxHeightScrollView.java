/*
 * Caps a ScrollView's measured height at maxHeight, which comes from an XML attribute or from
 * setMaxHeight and takes effect at the next measure.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import styleable.ViewAttrs;

public class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes maxHeight stays 0, and onMeasure has no positive check, so the view
        // is measured as AT_MOST 0 until setMaxHeight is called.
        if (attrs == null) return;
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ViewAttrs.maxHeight);
        try {
            // A missing attribute gives 200 px.
            setMaxHeight(styledAttrs.getDimensionPixelSize(0, 200));
        } finally {
            styledAttrs.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * With maxHeight 200, an UNSPECIFIED or EXACTLY 500 spec becomes AT_MOST 200, while AT_MOST
     * 150 is kept.
     */
    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced only when it allows more than maxHeight.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        //set the ScrollView maximum height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
