/*
 * Draws a horizontal gauge: three filled bands across the top 60% of the view, and a white
 * triangular marker whose x position follows progress. onMeasure sizes the bands from the measured
 * width and height. onDraw paints the bands in a fixed order and rebuilds the marker path.
 * setProgress stores the fraction and requests a redraw. The band rectangles are only created in
 * onMeasure, so drawing relies on a measure pass having run first.
 */
package com.telvinia.cr.jobs.mail.preparing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GrandMailPreparingProgressView extends View {

    public final Paint barPaint;
    public final Paint midPaint;
    public final Paint endPaint;
    public final Paint arrowPaint;
    public final float cornerRadius = 10;
    public int viewWidth;
    public int viewHeight;
    /**
     * Fraction of the width where the marker tip sits; 0 is the left edge and 1 the right edge,
     * and no value is clamped.
     */
    public float progress = 0;
    public final int arrowHalfWidth = 20;
    public final Path arrowPath = new Path();
    public RectF barRect;
    public RectF midRect;
    public RectF endRect;

    public GrandMailPreparingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.parseColor("#FFB700"));

        midPaint = new Paint();
        midPaint.setAntiAlias(true);
        midPaint.setStyle(Paint.Style.FILL);
        midPaint.setColor(Color.parseColor("#A2DF16"));

        endPaint = new Paint();
        endPaint.setAntiAlias(true);
        endPaint.setStyle(Paint.Style.FILL);
        endPaint.setColor(Color.parseColor("#E83026"));

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The square middle band is drawn last so it covers the overlap from 0.76 to 0.88 of the
        // width, hiding the rounded right end of the bar and the rounded left end of the end band.
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
        canvas.drawRoundRect(endRect, cornerRadius, cornerRadius, endPaint);
        canvas.drawRect(midRect, midPaint);
        Path path = arrowPath;
        path.reset();
        // Tip at 30% of the height, inside the bands; the base spans 40 px on the bottom edge,
        // e.g. width 400 and progress 0.5 give tip x 200 and base 180 to 220.
        path.moveTo(viewWidth * progress, 0.3f * viewHeight);
        path.lineTo(viewWidth * progress + arrowHalfWidth, viewHeight);
        path.lineTo(viewWidth * progress - arrowHalfWidth, viewHeight);
        path.close();
        canvas.drawPath(path, arrowPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // E.g. 400 by 100 gives bar 0 to 340, mid 304 to 352, end 320 to 400, each 60 high.
        barRect = new RectF(0, 0, (float) viewWidth * 0.85f, (float) viewHeight * 0.6f);
        midRect = new RectF((float) viewWidth * 0.76f, 0, (float) viewWidth * 0.88f, (float) viewHeight * 0.6f);
        endRect = new RectF((float) viewWidth * 0.80f, 0, (float) viewWidth, (float) viewHeight * 0.6f);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Schedules onDraw so the marker moves to the new position.
        invalidate();
    }
}
