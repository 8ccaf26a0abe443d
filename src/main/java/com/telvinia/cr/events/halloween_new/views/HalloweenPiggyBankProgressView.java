/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-size track painted with one
 * vertical gradient, then a fill from the left edge painted with a second gradient. The fill's
 * width is the progress-to-max share of the view width. Callers set the public progress and max
 * fields directly, and onDraw is the only place that reads them. The view does not redraw itself
 * when they change, so a redraw such as invalidate() is needed after an update.
 */
package com.telvinia.cr.events.halloween_new.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvinia.launcher.R;

import ui.ViewUtils;

public class HalloweenPiggyBankProgressView extends View {

    public final Paint fillPaint = new Paint();
    public final Paint backgroundPaint = new Paint();
    public final RectF rect = new RectF();
    public final float cornerRadius = ViewUtils.getDimension(R.dimen._4sdp);

    /**
     * Both gradients run top to bottom over the fixed _25sdp height, not the view height; with
     * CLAMP, any rows below that height take the end color.
     */
    public final LinearGradient fillGradient = new LinearGradient(
            0f, 0f, 0f, ViewUtils.getDimension(R.dimen._25sdp),
            new int[]{
                    0xFFFDE7FF,
                    0xFFF492FF
            },
            null,
            Shader.TileMode.CLAMP
    );

    public final LinearGradient backgroundGradient = new LinearGradient(
            0f, 0f, 0f, ViewUtils.getDimension(R.dimen._25sdp),
            new int[]{
                    0xFFA721B6,
                    0xFFD533E7
            },
            null,
            Shader.TileMode.CLAMP
    );

    public HalloweenPiggyBankProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        // max starts at 1 so the division in onDraw has a nonzero divisor before a caller sets
        // real values.
        progress = 0;
        max = 1;

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    public int progress, max;

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        RectF rect = this.rect;
        rect.set(0f, 0f, getWidth(), getHeight());
        backgroundPaint.setShader(backgroundGradient);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);

        // Example: progress 3 and max 4 on a 200-pixel-wide view give 0.75 and a 150-pixel fill; a
        // width that rounds to 0 skips the fill draw entirely.
        float percent = (float) progress / max;
        int width = Math.round(getWidth() * percent);
        if (width > 0) {
            fillPaint.setShader(fillGradient);
            rect.set(0f, 0f, width, getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        }

        fillPaint.setShader(null);
        backgroundPaint.setShader(null);
    }
}
