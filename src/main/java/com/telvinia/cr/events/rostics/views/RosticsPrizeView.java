/*
 * Sizes this frame's width from the height it is given, at about 92.3 % of that height, and
 * ignores the width the parent offers.
 */
package com.telvinia.cr.events.rostics.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RosticsPrizeView extends FrameLayout {

    public RosticsPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec from the parent is never read. The cast truncates, so a 1000 px height
        // gives (int) 923.404 = 923 px of width. A height spec of size 0 gives a width of 0.
        int elementHeight = (int) (0.923404255f * height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(elementHeight, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
