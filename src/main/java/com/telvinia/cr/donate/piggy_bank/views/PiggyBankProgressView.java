/*
 * Draws a horizontal progress bar: a translucent dark rounded track with a brown border, a yellow
 * gradient fill from the left sized by progress / max, and two fixed divider lines at 20% and 60%
 * of the width. max and progress are public fields read on every draw, so a new value shows on the
 * next redraw.
 */
package com.telvinia.cr.donate.piggy_bank.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

import ui.ViewUtils;

public class PiggyBankProgressView extends View {
    public final Paint backgroundPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint dividersPaint = new Paint();
    public final Paint progressPaint = new Paint();
    public final Path progressPath = new Path();
    public final RectF rect = new RectF();
    public final float cornerRadius = ViewUtils.dimenPx(R.dimen._4sdp);
    public final float strokeWidth = ViewUtils.dimenPx(R.dimen._1sdp);
    public final float progressPadding = ViewUtils.dimenPx(R.dimen._1sdp);
    /**
     * Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left; only the
     * left corners are rounded, so a partial bar has a square right edge.
     */
    public final float[] radii = new float[]{
            cornerRadius, cornerRadius,
            0, 0,
            0, 0,
            cornerRadius, cornerRadius
    };
    /**
     * Progress is drawn as progress / max in floating point; with max at zero the fraction is NaN
     * for progress 0, so no bar is drawn, and infinite otherwise, so the bar is drawn as full.
     */
    public int max;
    public int progress;

    public PiggyBankProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xB3000000);
        backgroundPaint.setAntiAlias(true);
        int strokeAndDividerColor = Color.parseColor("#7C4D34");
        // The border stroke uses progressPadding as its width, which comes from the same dimension
        // as strokeWidth, so the fill sits just inside the border.
        borderPaint.setStrokeWidth(progressPadding);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(strokeAndDividerColor);
        borderPaint.setAntiAlias(true);
        dividersPaint.setStrokeWidth(ViewUtils.dimenPx(R.dimen._2sdp));
        dividersPaint.setStyle(Paint.Style.STROKE);
        dividersPaint.setColor(strokeAndDividerColor);
        dividersPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor("#FFC820"));
        progressPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is inset by strokeWidth on every side so the border stroke stays inside the
        // view bounds.
        rect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);

        // Example: width 200, max 10 and progress 3 give a fraction of 0.3 and a right bound of
        // 60; the fill then runs from strokeWidth + padding to 60 minus padding and strokeWidth.
        float progressFraction = (float) progress / max;
        int progressBarRightBound = Math.round(getWidth() * progressFraction);
        progressPath.reset();
        if (progressBarRightBound > 0) {
            progressPaint.setShader(new LinearGradient(
                    0, 0,
                    0, getHeight() - strokeWidth,
                    new int[]{Color.parseColor("#FFD964"), Color.parseColor("#FFC820")},
                    null,
                    Shader.TileMode.CLAMP
            ));
            rect.set(
                    strokeWidth + progressPadding, strokeWidth + progressPadding,
                    progressBarRightBound - progressPadding - strokeWidth, getHeight() - strokeWidth - progressPadding
            );
            // A full bar rounds all four corners; a partial one rounds only the left ones through
            // radii.
            if (progressBarRightBound >= getWidth()) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint);
            } else {
                progressPath.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(progressPath, progressPaint);
            }
        }
        // The gradient is cleared after use; a fresh one matching the current height is made on
        // each draw that shows a fill.
        progressPaint.setShader(null);
        // At width 200 the dividers fall at x = 40 and x = 120, drawn over the fill between the
        // top and bottom insets.
        int firstDividerX = Math.round(getWidth() * .2f);
        canvas.drawLine(firstDividerX, strokeWidth, firstDividerX, getHeight() - strokeWidth, dividersPaint);
        int secondDividerX = Math.round(getWidth() * .6f);
        canvas.drawLine(secondDividerX, strokeWidth, secondDividerX, getHeight() - strokeWidth, dividersPaint);
    }
}
