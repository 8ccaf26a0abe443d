/*
 * Stand-in for me.itangqi.waveloadingview.WaveLoadingView (not served by any registry here): a
 * circle filled from the bottom up to the progress value (0..100), with a wavy top edge. Only the
 * members the sources call.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a still circle with a sine-topped fill rising from bottom (0) to top (100); unlike the
 * library, the wave never moves and no XML attributes are read.
 */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private int progressValue = 50;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progress) {
        this.progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f;
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setColor(0xFF2B2B2B);
        canvas.drawPaint(paint);
        float level = h / 2f + r - 2 * r * progressValue / 100f;
        float amp = r / 12f;
        wave.reset();
        wave.moveTo(0, level);
        for (float x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + (float) (amp * Math.sin(2 * Math.PI * x / (w / 1.5f))));
        }
        wave.lineTo(w, h);
        wave.lineTo(0, h);
        wave.close();
        paint.setColor(0xFF4FC3F7);
        canvas.drawPath(wave, paint);
        canvas.restore();
    }
}
