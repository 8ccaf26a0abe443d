/*
 * Draws a red bar from the left edge over a grey background, covering the share progress /
 * maxProgress of the view's width. The public fields are written directly, and changing them does
 * not redraw the view by itself.
 */
package com.telvinia.cr.events.rostics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RosticsStageProgressView extends View {
    public final Paint paint = new Paint();
    public final RectF rect = new RectF();
    public float progress = 0;
    public float maxProgress = 0;

    public RosticsStageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackgroundColor(0xFFB5B5B5);
        paint.setColor(0xFFEE1D2D);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the defaults 0 / 0 this gives NaN, and Math.round(NaN) is 0, so nothing is drawn. A
        // positive progress over a max of 0 gives infinity, and the bar covers the whole width.
        float progressOfMax = progress / maxProgress;
        // For example, a width of 300 px with progress 2 and maxProgress 5 gives round(300 × 0.4)
        // = 120 px.
        int progressInPixels = Math.round(getWidth() * progressOfMax);
        rect.set(0, 0, progressInPixels, getHeight());
        canvas.drawRect(rect, paint);
    }
}
