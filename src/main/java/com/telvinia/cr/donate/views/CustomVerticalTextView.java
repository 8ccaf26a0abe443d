/*
 * Draws the text uppercased and rotated 90 degrees about the view centre, with vertical lines in
 * the text colour running from each edge toward the text, leaving a gap sized by the measured text
 * width plus padding.
 */
package com.telvinia.cr.donate.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomVerticalTextView extends AppCompatTextView {

    public final Paint linePaint = new Paint();

    public CustomVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getCurrentTextColor());
        linePaint.setStrokeWidth(getLineSpacingExtra());
        getPaint().setColor(getCurrentTextColor());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int cx = getWidth() / 2;
        final int cy = getHeight() / 2;
        final String text = getText().toString().toUpperCase();

        Rect textBounds = new Rect();
        getPaint().getTextBounds(text, 0, text.length(), textBounds);
        // After rotation the text's width runs vertically, so the gap spans it; for height 200,
        // text width 60 and top padding 10, the upper line ends at y 60.
        canvas.drawLine(cx, 0, cx, cy - textBounds.width() / 2f - getPaddingTop(), linePaint);
        canvas.drawLine(cx, cy + textBounds.width() / 2f + getPaddingBottom(), cx, getHeight(), linePaint);

        canvas.save();
        canvas.rotate(90, getWidth() / 2f, getHeight() / 2f);
        // Subtracting half of ascent plus descent from the centre puts the baseline where the
        // glyphs sit centred on the axis.
        canvas.drawText(text, getWidth() / 2f - textBounds.width() / 2f, getHeight() / 2f - (getPaint().ascent() + getPaint().descent()) / 2, getPaint());
        canvas.restore();
    }
}
