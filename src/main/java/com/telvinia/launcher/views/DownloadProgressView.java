/*
 * Draws a download progress bar: a translucent white track over the whole view and a green fill
 * from the left whose width is the percent given to setProgress.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The download screen's progress line: a track filled from the left by the percent done (0..100). */
public class DownloadProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0x66FFFFFF);
        fill.setColor(0xFF4CAF50);
    }

    public void setProgress(float percent) {
        // Clamped to 0..100 so the fill stays within the track: 130 draws full and -5 empty.
        progress = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // At 400 px wide and 25 percent, the fill is 100 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fill);
    }
}
