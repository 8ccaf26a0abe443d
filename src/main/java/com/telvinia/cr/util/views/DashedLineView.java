/*
 * Draws one dashed straight line between two anchor points of the view's bounds, each picked by an
 * alignment value and shifted by an offset. The constructor sets up a stroke paint from styled
 * attributes, or from fixed defaults when no attributes are passed. onDraw resolves both anchors
 * from the current size on each pass.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import attrs.AttrStyleables;

public class DashedLineView extends View {
    public final Paint linePaint;
    /**
     * These defaults (middle left to middle right) apply when no attributes are given, and to any
     * alignment attribute that is not set.
     */
    public int startAlign = 3, endAlign = 5;
    /**
     * Start offsets are added to the start point while end offsets are subtracted from the end
     * point.
     */
    public float startOffsetX = 0, startOffsetY = 0;
    public float endOffsetX = 0, endOffsetY = 0;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);

        // Without attributes, the else branch sets the same color, width, dash and gap as the
        // attribute defaults.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.DASHED_LINE_VIEW);

            try {
                int lineColor = a.getColor(6, Color.BLACK);
                // Default dimensions are raw pixels: width 5, dash 20, gap 10, phase 0.
                float lineWidth = a.getDimension(7, 5);
                float dashLength = a.getDimension(2, 20);
                float dashGap = a.getDimension(0, 10);
                float phase = a.getDimension(1, 0);

                startAlign = a.getInt(10, startAlign);
                endAlign = a.getInt(5, endAlign);
                startOffsetX = a.getDimension(8, 0);
                startOffsetY = a.getDimension(9, 0);
                endOffsetX = a.getDimension(3, 0);
                endOffsetY = a.getDimension(4, 0);

                linePaint.setColor(lineColor);
                linePaint.setStrokeWidth(lineWidth);
                // The two-entry array alternates dashLength drawn and dashGap skipped, starting
                // phase pixels into the pattern.
                linePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, phase));
            } finally {
                // recycle sits in finally so the TypedArray is released even if a read throws.
                a.recycle();
            }
        } else {
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(5);
            linePaint.setPathEffect(new DashPathEffect(new float[]{20f, 10f}, 0f));
        }
    }

    // Alignments map to a 3x3 grid of anchor points: 0-2 top row, 3-5 middle row, 6-8 bottom row
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The start anchor keeps top-left for startAlign 0 and for any value outside 1 to 8, since
        // those have no case.
        float startX = 0, startY = 0;
        // The end anchor keeps bottom-right for any endAlign outside 0 to 8.
        float endX = getWidth(), endY = getHeight();

        switch (startAlign) {
            case 1:
                startX = getWidth() / 2f;
                startY = 0f;
                break;
            case 2:
                startX = getWidth();
                startY = 0f;
                break;
            case 3:
                startX = 0f;
                startY = getHeight() / 2f;
                break;
            case 4:
                startX = getWidth() / 2f;
                startY = getHeight() / 2f;
                break;
            case 5:
                startX = getWidth();
                startY = getHeight() / 2f;
                break;
            case 6:
                startX = 0f;
                startY = getHeight();
                break;
            case 7:
                startX = getWidth() / 2f;
                startY = getHeight();
                break;
            case 8:
                startX = getWidth();
                startY = getHeight();
                break;
        }

        switch (endAlign) {
            case 0:
                endX = 0f;
                endY = 0f;
                break;
            case 1:
                endX = getWidth() / 2f;
                endY = 0f;
                break;
            case 2:
                endX = getWidth();
                endY = 0f;
                break;
            case 3:
                endX = 0f;
                endY = getHeight() / 2f;
                break;
            case 4:
                endX = getWidth() / 2f;
                endY = getHeight() / 2f;
                break;
            case 5:
                endX = getWidth();
                endY = getHeight() / 2f;
                break;
            case 6:
                endX = 0f;
                endY = getHeight();
                break;
            case 7:
                endX = getWidth() / 2f;
                endY = getHeight();
                break;
            case 8:
                endX = getWidth();
                endY = getHeight();
                break;
        }

        // With width 100, height 40, startAlign 3, endAlign 5 and both X offsets 10, the line runs
        // from (10, 20) to (90, 20); a positive end offset moves the end left or up.
        canvas.drawLine(startX+startOffsetX, startY+startOffsetY, endX-endOffsetX, endY-endOffsetY, linePaint);
    }
}
