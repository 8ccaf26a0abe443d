/*
 * A scratch-off cover view: it renders a drawable (or flat gray when none is set) into an
 * offscreen bitmap, erases that bitmap along the finger's path, and after each erase counts fully
 * transparent pixels to decide when to reveal. onSizeChanged must run before drawing or touching,
 * since it creates scratchBitmap and scratchCanvas, which onDraw, onTouchEvent and
 * checkScratchProgress all use. On reveal the cover stops drawing, scratching turns off and the
 * end callback runs; a resize undoes all of that. A touch listener is stored separately and called
 * after the view's own handling.
 */
package com.telvinia.cr.donate.lottery.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;

import attrs.AttrStyleables;

import androidx.core.content.ContextCompat;

public class ScratchCardView extends View {
    public final Paint paint;
    public final Path path;
    /**
     * Replaced in the constructor whenever attrs is non-null, by the attribute dimension or a 50
     * px fallback.
     */
    public float strokeWidth = 0.5f;
    /**
     * A fraction, not a percentage: 0.5 means more than half of the pixels must be transparent.
     */
    public float endPercent = 0.5f;

    public float lastX;
    public float lastY;

    public Bitmap scratchBitmap;
    public Canvas scratchCanvas;

    public Drawable foreground;
    public boolean revealed;
    public boolean scratchable = true;
    public boolean started = false;

    /**
     * Kept here instead of being handed to View, so onTouchEvent scratches first and then forwards
     * the event; the listener's return value is ignored.
     */
    public OnTouchListener touchListener;
    public Runnable onEndListener = null;
    public Runnable onStartListener = null;

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, AttrStyleables.ScratchCardView);
            this.foreground = typedArray.getDrawable(1);
            this.strokeWidth = typedArray.getDimensionPixelSize(0, 50);
            typedArray.recycle();
        }
        if (this.foreground == null) {
            this.foreground = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_scratch_fg);
        }
        // clearing stroke that erases the cover layer
        this.paint = new Paint();
        this.paint.setAlpha(0);
        // CLEAR makes every pixel under the stroke fully transparent whatever the paint's color or
        // alpha, which is exactly what checkScratchProgress counts.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.path = new Path();
    }

    // reveals the card once the share of cleared pixels exceeds endPercent
    public final void checkScratchProgress() {
        // Uses the view size while the array uses the bitmap size; both come from the same w and h
        // in onSizeChanged. For a 200x100 view, 10001 cleared pixels gives 0.50005 and reveals,
        // while exactly 10000 does not, because the test is strict.
        int allPixels = this.getWidth() * this.getHeight();
        int[] pixels = new int[this.scratchBitmap.getWidth() * this.scratchBitmap.getHeight()];
        this.scratchBitmap.getPixels(pixels, 0, this.scratchBitmap.getWidth(),
                0, 0, this.scratchBitmap.getWidth(), this.scratchBitmap.getHeight());
        int cleared = 0;
        for (int pixel : pixels) {
            int alpha = Color.alpha(pixel);
            // Only alpha 0 counts, so soft anti-aliased stroke edges do not; pixels already
            // transparent in the foreground drawable count from the start.
            if (alpha == 0) {
                cleared++;
            }
        }
        float percentCleared = (float) cleared / allPixels;
        // The revealed guard makes the end callback run once per cover, until a resize rebuilds
        // it.
        if (percentCleared > this.endPercent && !this.revealed) {
            this.revealed = true;
            setScratchable(false);
            if (this.onEndListener != null) {
                this.onEndListener.run();
            }
            this.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Once revealed nothing is drawn, so whatever lies behind the view shows through.
        if (!this.revealed) {
            canvas.drawBitmap(this.scratchBitmap, 0.0f, 0.0f, null);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize rebuilds the cover and hides the reveal again. scratchable is restored if the reveal disabled it.
        if (this.revealed) {
            setScratchable(true);
        }
        this.revealed = false;

        if (this.foreground != null) {
            // The foreground is first drawn into its own bitmap at full view bounds, then copied
            // onto the scratch bitmap that strokes will erase.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            this.foreground.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
            this.foreground.draw(canvas2);
            this.scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.scratchCanvas = new Canvas(this.scratchBitmap);
            this.scratchCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.scratchCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        } else {
            this.scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.scratchCanvas = new Canvas(this.scratchBitmap);
            this.scratchCanvas.drawColor(Color.GRAY);
        }
        // The shader's colors have no effect on the result, because CLEAR ignores the source
        // color.
        Shader shader = new LinearGradient(
                0,
                0,
                w,
                h,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        this.paint.setShader(shader);
        this.invalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.scratchable) {
            // Returning false leaves the gesture unconsumed and skips the forwarded touch
            // listener.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float dx;
        float dy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = x;
                this.lastY = y;
                this.path.moveTo(x, y);
                // Checking on the down event catches a cover that starts above the threshold, such
                // as a largely transparent drawable.
                this.checkScratchProgress();
                break;
            case MotionEvent.ACTION_MOVE:
                dx = Math.abs(x - this.lastX);
                dy = Math.abs(y - this.lastY);
                // Moves under 1 px on both axes are skipped, yet lastX and lastY still update; the
                // path's end stays put, so the next accepted lineTo still joins up.
                if (dx >= 1.0f || dy >= 1.0f) {
                    if (!this.started) {
                        this.started = true;
                        if (this.onStartListener != null) {
                            this.onStartListener.run();
                        }
                    }
                    this.path.lineTo(x, y);
                    // The path is never reset, so each move redraws every earlier segment as well
                    // as the new one.
                    this.scratchCanvas.drawPath(this.path, this.paint);
                    this.invalidate();
                    this.checkScratchProgress();
                }
                this.lastX = x;
                this.lastY = y;
                break;
        }
        if (this.touchListener != null) {
            this.touchListener.onTouch(this, event);
        }
        // Consumes every action, including up and cancel, while scratchable.
        return true;
    }

	public void setEndPercent(float endPercent) {
		this.endPercent = endPercent;
	}

	public void setOnEndListener(Runnable onEndListener) {
		this.onEndListener = onEndListener;
	}

    public void setOnStartListener(Runnable onStartListener) {
        this.onStartListener = onStartListener;
    }

    @Override
	public void setOnTouchListener(OnTouchListener listener) {
		this.touchListener = listener;
	}

	/**
	 * Cleared by checkScratchProgress on reveal; onSizeChanged turns it back on only when the view
	 * was revealed.
	 */
	public void setScratchable(boolean scratchable) {
		this.scratchable = scratchable;
	}
}
