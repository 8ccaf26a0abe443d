/*
 * View that draws a dashed arc across its full width, rising from both bottom corners toward the
 * top edge.
 */
package com.telvinia.cr.events.carnival.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

import ui.ViewUtils;

public class CarnivalCurvedView extends View {


    public final Paint paint = new Paint();
    public final Path path = new Path();
    public CarnivalCurvedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint.setColor(0xFF95B0A6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ViewUtils.dimenPx(R.dimen._2sdp));
        paint.setAntiAlias(true);

        float gap = ViewUtils.dimenPx(R.dimen._5sdp);
        float[] intervals = { gap, gap };
        // Dashes and gaps have equal length, one _5sdp dimension each, starting at phase 0.
        PathEffect dashPathEffect = new DashPathEffect(intervals, 0);
        paint.setPathEffect(dashPathEffect);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw so it follows the current size; without reset, curves
        // from earlier draws would pile up.
        path.reset();
        path.moveTo(0, getHeight());
        // The control point sits at top center, so the quadratic curve peaks at half the height.
        // For height 60 the midpoint is at y = (60 + 0 + 60) / 4 = 30.
        path.quadTo(getWidth() / 2f, 0, getWidth(), getHeight());
        canvas.drawPath(path, paint);
    }
}
