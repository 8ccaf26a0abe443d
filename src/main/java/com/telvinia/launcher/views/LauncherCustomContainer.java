/*
 * Lays out children like a LinearLayoutCompat, over a filled background shape whose left and right
 * edges can be slanted. The constructor reads the fill color and the edge flags from XML.
 * onSizeChanged rebuilds the outline from the new size, and dispatchDraw fills the outline before
 * the children are drawn, so the children appear on top of it.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.launcher.R;

import attrs.AttrStyleables;

public class LauncherCustomContainer extends LinearLayoutCompat {
    public final Paint paint = new Paint();
    public final Path path = new Path();
    public boolean disableLeftEdge = false;
    public boolean disableRightEdge = false;
    public int measuredH, measuredW;

    public LauncherCustomContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Indexes follow launcherCustomContainer: 0 is the fill color, and 1 and 2 are the left
        // and right edge flags.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, AttrStyleables.launcherCustomContainer, 0, 0);
        try {
            disableLeftEdge = obtainStyledAttributes.getBoolean(1, false);
            disableRightEdge = obtainStyledAttributes.getBoolean(2, false);
            paint.setColor(obtainStyledAttributes.getColor(0, Color.parseColor("#FFD554")));
            paint.setAntiAlias(true);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Drawing in dispatchDraw rather than onDraw paints the shape even when the layout skips
        // its own onDraw, and the shape stays beneath the children.
        canvas.drawPath(path, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredW = getMeasuredWidth();
        measuredH = getMeasuredHeight();
        // The _5sdp dimension sets how far each slanted edge is inset from the side.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen._5sdp);
        // Background shape with slanted edges unless they are disabled.
        path.reset();
        // This is the same outline as the button's: with height 40 and an inset of 10 px, the
        // points are (0,40), (10,20), (10,0), (W,0), (W-10,20), (W-10,40).
        path.moveTo(0.0f, (float) measuredH);
        if (!disableLeftEdge) {
            float leftInset = (float) dimensionPixelSize;
            path.lineTo(leftInset, ((float) measuredH) / 2.0f);
            path.lineTo(leftInset, 0.0f);
        } else {
            path.lineTo(0.0f, 0.0f);
        }
        path.lineTo((float) measuredW, 0.0f);
        if (!disableRightEdge) {
            float rightInset = (float) dimensionPixelSize;
            path.lineTo(((float) measuredW) - rightInset, ((float) measuredH) / 2.0f);
            path.lineTo(((float) measuredW) - rightInset, (float) measuredH);
        } else {
            path.lineTo((float) measuredW, (float) measuredH);
        }
        path.lineTo(0.0f, (float) measuredH);
    }
}
