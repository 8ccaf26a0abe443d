/*
 * Draws a view's text one character at a time, spreading the characters evenly so that the first
 * starts at the left edge and the last ends at the right edge. Each character is assumed to be as
 * wide as a measured "A".
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FixedWidthTextView extends AppCompatTextView {

    public final float charWidth;

    public FixedWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TextPaint paint = getPaint();
        // The width is measured once with the paint in use at construction.
        charWidth = paint.measureText("A");
    }

    @Override
    public final void onDraw(final Canvas canvas) {

        String text = getText().toString();
        final Paint textPaint = getPaint();

        final float availableWidth = getWidth();
        int textLen = text.length();

        // For example, with width 100, charWidth 10 and 4 characters, the gap is (100 - 40) / 3 =
        // 20, and the characters start at x = 0, 30, 60 and 90. With one character the divisor is
        // zero, but only x = 0 is ever used.
        float spaceBetweenChars = (availableWidth - (this.charWidth * textLen)) / (textLen - 1);

        final float currentSize = getTextSize();
        final int currentColor = getCurrentTextColor();
        final Paint.Align currentAlignment = textPaint.getTextAlign();
        final Paint.Style currentStyle = textPaint.getStyle();

        float currentX = 0;

        for (int i = 0; i < textLen; ++i) {
            textPaint.setColor(currentColor);
            textPaint.setTextAlign(currentAlignment);
            textPaint.setStyle(currentStyle);
            // The text size is used as the baseline y, which places glyphs roughly one text height
            // down from the top.
            canvas.drawText(text, i, i + 1, currentX, currentSize, textPaint);

            currentX += this.charWidth + spaceBetweenChars;
        }
    }
}
