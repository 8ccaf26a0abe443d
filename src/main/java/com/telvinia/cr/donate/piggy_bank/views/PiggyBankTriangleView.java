/*
 * Fills a red right triangle with corners at the view's top-left, top-right and bottom-left, so
 * the diagonal runs from top-right to bottom-left and scales with the view.
 */
package com.telvinia.cr.donate.piggy_bank.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PiggyBankTriangleView extends View {
    public final Paint paint = new Paint();
    public final Path path = new Path();

    public PiggyBankTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#BD0000"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset and rebuilt on each draw so it always follows the current width and
        // height.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
