/*
 * A ConstraintLayout that draws dashed lines between pairs of its children, listed by id in
 * connections, before drawing the children themselves. Each frame looks up both ends of every pair
 * and joins them at their horizontal center, three quarters of the way down.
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

public class ConnectChildrenDashed3 extends ConstraintLayout {
    /**
     * Shared by every line: 8 px wide, dashes and gaps of 10 px each, antialiased, in one fixed
     * color.
     */
    public final Paint linePaint = new Paint();

    public ConnectChildrenDashed3(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FFD69F"));
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
    }

    /**
     * Each row is an edge between two child ids; an id may appear in several rows, so point38
     * branches to point42 and point39, and point39 branches again to point40 and point41.
     */
    public final int[][] connections = {
            {R.id.point46, R.id.point47},
            {R.id.point35, R.id.point36},
            {R.id.point36, R.id.point37},
            {R.id.point37, R.id.point38},
            {R.id.point38, R.id.point42},
            {R.id.point42, R.id.point43},
            {R.id.point43, R.id.point44},
            {R.id.point44, R.id.point45},
            {R.id.point38, R.id.point39},
            {R.id.point39, R.id.point40},
            {R.id.point39, R.id.point41},
            {R.id.point48, R.id.point49},
            {R.id.point49, R.id.point50},
            {R.id.point50, R.id.point51},
            {R.id.point51, R.id.point52},
            {R.id.point52, R.id.point53},
            {R.id.point48, R.id.point54},
            {R.id.point54, R.id.point55},
            {R.id.point55, R.id.point56},
            {R.id.point56, R.id.point57},
            {R.id.point57, R.id.point58},
            {R.id.point55, R.id.point59},
            {R.id.point59, R.id.point60},
            {R.id.point60, R.id.point61},
            {R.id.point61, R.id.point62},
            {R.id.point62, R.id.point63},
    };

    @Override
    public final void dispatchDraw(Canvas canvas) {
        for (int[] edge : connections) {
            // Skips malformed rows instead of indexing past their end.
            if (edge.length != 2) continue;
            View v1 = findViewById(edge[0]);
            View v2 = findViewById(edge[1]);

            // An edge is drawn only when both ends are found and VISIBLE; making either end
            // INVISIBLE or GONE removes its lines.
            if (v1 != null && v2 != null && v1.getVisibility() == View.VISIBLE && v2.getVisibility() == View.VISIBLE) {
                // getX and getY are relative to the view's own parent, so the points line up with
                // this canvas only for direct children.
                float offsetX1 = v1.getX();
                float offsetY1 = v1.getY();
                // For a child at (100, 50) sized 40 by 40 the anchor is (120, 80).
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
