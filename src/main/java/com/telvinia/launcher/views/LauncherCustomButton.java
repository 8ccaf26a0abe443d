/*
 * Draws a text button over a filled background shape whose left and right edges can each be
 * slanted, and paints the text with a linear gradient. The constructor reads colors and edge flags
 * from XML. onSizeChanged rebuilds the text shader and the outline path from the size, text and
 * gravity, and onDraw fills the path. The setters only store values, so new edge flags or gradient
 * colors show only after onSizeChanged runs again.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;

import attrs.AttrStyleables;

public class LauncherCustomButton extends AppCompatTextView {
    public final Paint paint = new Paint();
    public final Path path = new Path();
    public int measuredWidth, measuredHeight;
    public int backColor;
    public boolean disableLeftEdge = false;
    public boolean disableRightEdge = false;
    public int gradientStartColor;
    public int gradientEndColor;

    public LauncherCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes follow the launcherCustomButton styleable: 0 is the fill color, 1 and 2 are the
        // left and right edge flags, 3 is the gradient end and 4 is the gradient start.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, AttrStyleables.launcherCustomButton, 0, 0);
        try {
            disableLeftEdge = styledAttributes.getBoolean(1, false);
            disableRightEdge = styledAttributes.getBoolean(2, false);
            backColor = styledAttributes.getColor(0, Color.parseColor("#FFD554"));
            gradientStartColor = styledAttributes.getColor(4, Color.parseColor("#272537"));
            gradientEndColor = styledAttributes.getColor(3, Color.parseColor("#97272537"));
            paint.setColor(backColor);
            paint.setAntiAlias(true);
        } finally {
            styledAttributes.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Filling the path before super.onDraw keeps the text drawn on top of the background
        // shape.
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        int horizontalGradientPos = gradientStartColor;
        int verticalGradientPos = gradientEndColor;
        TextPaint paint = getPaint();
        String text = getText().toString();

        float textWidth = paint.measureText(text);
        float startX;
        // Gradient starts where the text starts for the horizontal gravity.
        switch (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) {
            // END and START share their low bits with RIGHT and LEFT, so END falls into the RIGHT
            // case and START into the default.
            case Gravity.CENTER_HORIZONTAL:
                // For example, width 200 and text width 80 give startX 60, so the gradient spans x
                // 60 to 140.
                startX = (measuredWidth - textWidth) / 2.0F;
                break;
            case Gravity.RIGHT:
                startX = measuredWidth - textWidth;
                break;
            default:
                startX = 0.0F;
                break;
        }
        // The gradient runs from the text's start at y 0 to its end at y equal to the text size,
        // and CLAMP holds the end colors beyond that span.
        Shader shader = new LinearGradient(startX, 0.0F, startX + textWidth, getTextSize(), new int[]{horizontalGradientPos, verticalGradientPos}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
        getPaint().setShader(shader);
        int offset = getResources().getDimensionPixelSize(R.dimen._5sdp);
        // Background shape with slanted edges unless they are disabled.
        path.reset();
        // With height 40 and an offset of 10 px, the outline runs (0,40), (10,20), (10,0), (W,0),
        // (W-10,20), (W-10,40) and back to (0,40). A disabled edge becomes a straight vertical
        // side.
        path.moveTo(0.0F, measuredHeight);
        if (!disableLeftEdge) {
            path.lineTo(offset, measuredHeight / 2.0F);
            path.lineTo(offset, 0.0F);
        } else {
            path.lineTo(0.0F, 0.0F);
        }
        path.lineTo(measuredWidth, 0.0F);
        if (!disableRightEdge) {
            path.lineTo(measuredWidth - offset, measuredHeight / 2.0F);
            path.lineTo(measuredWidth - offset, measuredHeight);
        } else {
            path.lineTo(measuredWidth, measuredHeight);
        }
        path.lineTo(0.0F, measuredHeight);
    }

    /**
     * Unlike the other setters, this one updates the fill paint directly, so the next draw uses
     * the new color without rebuilding the path.
     */
    public void setBackColor(int color) {
        this.backColor = color;
        paint.setColor(backColor);
    }

    public void setDisableLeftEdge(boolean disableLeftEdge) {
        this.disableLeftEdge = disableLeftEdge;
    }

    public void setDisableRightEdge(boolean disableRightEdge) {
        this.disableRightEdge = disableRightEdge;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }
}
