/*
 * Joins pairs of child views with dashed lines drawn beneath the children, using the id pairs in
 * connections. On each draw both ends are found by id, and when both are visible a straight
 * segment runs between their anchor points.
 */
package com.telvinia.cr.util.views.expedition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.launcher.R;

public class ConnectChildrenDashed5 extends ConstraintLayout {
    /**
     * Configured once in the constructor: 8 px stroke, 10 px dash then 10 px gap, antialiased.
     */
    public final Paint linePaint = new Paint();

    public ConnectChildrenDashed5(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FFD69F"));
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
    }

    /**
     * The edges form a tree from point83; point85 splits toward point86 and point91, and point92
     * splits toward point93 and point94.
     */
    public final int[][] connections = {
            {R.id.point83, R.id.point84},
            {R.id.point84, R.id.point85},
            {R.id.point85, R.id.point86},
            {R.id.point86, R.id.point87},
            {R.id.point87, R.id.point88},
            {R.id.point88, R.id.point89},
            {R.id.point89, R.id.point90},
            {R.id.point85, R.id.point91},
            {R.id.point91, R.id.point92},
            {R.id.point92, R.id.point93},
            {R.id.point92, R.id.point94},
            {R.id.point94, R.id.point95},
            {R.id.point95, R.id.point96},
            {R.id.point96, R.id.point97},
    };

    @Override
    public final void dispatchDraw(Canvas canvas) {
        for (int[] edge : connections) {
            if (edge.length != 2) continue;
            View v1 = findViewById(edge[0]);
            View v2 = findViewById(edge[1]);

            // Both ends must be VISIBLE; ids absent from the layout are skipped rather than
            // failing.
            if (v1 != null && v2 != null && v1.getVisibility() == View.VISIBLE && v2.getVisibility() == View.VISIBLE) {
                float offsetX1 = v1.getX();
                float offsetY1 = v1.getY();
                // The anchor is centered horizontally and 0.75 of the height down, e.g. (x + 25, y
                // + 30) for a 50 by 40 child.
                float startX = offsetX1 + v1.getWidth() / 2f;
                float startY = offsetY1 + v1.getHeight() * 0.75f;

                float offsetX2 = v2.getX();
                float offsetY2 = v2.getY();
                float endX = offsetX2 + v2.getWidth() / 2f;
                float endY = offsetY2 + v2.getHeight() * 0.75f;

                canvas.drawLine(startX, startY, endX, endY, linePaint);
            }
        }

        super.dispatchDraw(canvas); // теперь дети отрисуются поверх линий
    }
}
