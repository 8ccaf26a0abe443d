/*
 * Draws four thick, glowing line segments whose endpoints sit in the public startPoints and
 * endPoints arrays; callers move those points in place and then invalidate the view so onDraw
 * repaints them.
 */
package com.telvinia.cr.jobs.tesla;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class FingerLineView extends View {
    public final Paint paint;
    /**
     * Field initializers run before the constructor body, so this is set when the paint is
     * configured; it is 25 dp in pixels, e.g. 50 px at density 2.
     */
    public final float strokeWidth = getResources().getDisplayMetrics().density * 25;
    public final Point[] startPoints = new Point[4];
    public final Point[] endPoints = new Point[4];

    public FingerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Filling every slot keeps onDraw free of nulls; unset segments are zero-length at the
        // origin.
        for (int i = 0; i < 4; i++) {
            startPoints[i] = new Point(0, 0);
            endPoints[i] = new Point(0, 0);
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The shadow blur equals the stroke width with zero offset, so the glow spreads evenly
        // around each line.
        paint.setShadowLayer(strokeWidth, 0, 0, Color.parseColor("#BFFFD02A"));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFD02B"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(startPoints[i].x, startPoints[i].y, endPoints[i].x, endPoints[i].y, paint);
        }
    }
}
