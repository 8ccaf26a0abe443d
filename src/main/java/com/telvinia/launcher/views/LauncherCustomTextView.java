/*
 * Paints the text with a two-color linear gradient laid over the text's horizontal span. The
 * colors come only from XML and are final. onSizeChanged measures the current text, finds where it
 * starts for the horizontal gravity and installs a new shader on the text paint. Text set later
 * keeps the old gradient span until the size changes.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import attrs.AttrStyleables;

public class LauncherCustomTextView extends AppCompatTextView {
    public final int gradientEndColor;
    public final int gradientStartColor;
    public int measuredWidth;

    public LauncherCustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Indexes follow launcherCustomTextView: 0 is the end color and 1 is the start color.
        TypedArray obtainStyledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet, AttrStyleables.launcherCustomTextView, 0, 0);
        try {
            gradientStartColor = obtainStyledAttributes.getColor(1, Color.parseColor("#272537"));
            gradientEndColor = obtainStyledAttributes.getColor(0, Color.parseColor("#97272537"));
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        int startColor = gradientStartColor;
        int endColor = gradientEndColor;
        TextPaint paint = getPaint();
        String text = getText().toString();
        float measureText = paint.measureText(text);
        // Masking with 7 keeps the horizontal gravity. 1 is CENTER_HORIZONTAL and 5 is RIGHT, and
        // any other value leaves startX at 0.
        int horizontalGravity = getGravity() & 7;
        // Gradient starts where the text starts for the horizontal gravity.
        float startX = 0.0f;
        if (horizontalGravity != 1) {
            if (horizontalGravity == 5) {
                startX = ((float) measuredWidth) - measureText;
            }
        } else {
            startX = (((float) measuredWidth) - measureText) / 2.0f;
        }
        // With width 300, right gravity and text 120 wide, startX is 180, so the gradient spans x
        // 180 to 300.
        Shader linearGradient = new LinearGradient(startX, 0.0f, startX + measureText, getTextSize(), new int[]{startColor, endColor}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        getPaint().setShader(linearGradient);
    }
}
