/*
 * A text view that draws a red line, 5 pixels wide, across itself from the bottom-left corner to
 * the top-right corner.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DiagonalStrikeThroughTextView extends AppCompatTextView {

    public final Paint strikePaint;

    public DiagonalStrikeThroughTextView(final Context context, final AttributeSet attr) {
        super(context, attr);
        strikePaint = new Paint();
        strikePaint.setStyle(Paint.Style.STROKE);
        strikePaint.setColor(Color.parseColor("#E2303A"));
        strikePaint.setStrokeWidth(5);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // The text is drawn first so the strike line lands on top of it.
        super.onDraw(canvas);
        // The line runs from (0, height) to (width, 0), so it rises from left to right.
        canvas.drawLine(0, getHeight(), getWidth(), 0, strikePaint);
    }
}
