/*
 * Text view that draws a red diagonal line across its text, after the normal text drawing, to
 * cross out the value.
 */
package com.telvinia.cr.events.carnival.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;

import ui.ViewUtils;

public class CarnivalCrossOutTextView extends AppCompatTextView {


    public final Paint strokePaint = new Paint();

    public CarnivalCrossOutTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        strokePaint.setColor(Color.RED);
        strokePaint.setAntiAlias(true);
        // The stroke width and both insets come from scaled dimension resources, so the line keeps
        // its proportions across screen sizes.
        strokePaint.setStrokeWidth(ViewUtils.dimenPx(R.dimen._2sdp));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int padding = ViewUtils.dimenPx(R.dimen._4sdp);
        int padding2 = ViewUtils.dimenPx(R.dimen._2sdp);
        // Runs from lower left to upper right. With width 100, height 40, a vertical inset of 8
        // and a side inset of 4, it goes from (4, 32) to (96, 8).
        canvas.drawLine(padding2, getHeight() - padding, getWidth() - padding2, padding, strokePaint);
    }
}
