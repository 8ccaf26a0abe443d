/*
 * Stand-in for me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar (not served by any
 * registry here): a horizontal bar that draws progress / max over a background track, with
 * rounded ends. Only the members the sources call.
 */
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int progressColor = 0xFF3DBE5C;
    private int bgColor = 0xFF3A3A3A;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The layout's attributes are ignored here, so a bar from XML keeps these default colours, max
     * and progress until the setters run; the library reads them from the layout.
     */
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(bgColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        float fraction = max <= 0 ? 0f : Math.max(0f, Math.min(1f, progress / (float) max));
        if (fraction > 0f) {
            paint.setColor(progressColor);
            rect.set(0, 0, w * fraction, h);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
