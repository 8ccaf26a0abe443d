/*
 * Draws a horizontal bar whose filled width follows the fraction last given to setProgress, over a
 * background rectangle that covers the whole view; each set asks for a redraw.
 */
package com.telvinia.cr.events.mts.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** The MTS blogger game's time bar: the part of the round left (0..1), over a dim track. */
public class GrandMtsUnlimitGameTimerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public GrandMtsUnlimitGameTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0, and the fill never passes the
        // view's edges.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#40FFFFFF"));
        // The track is drawn first across the whole view and the fill over it from the left edge;
        // at width 300 and progress 0.25 the fill ends at x 75.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#E30611"));
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
