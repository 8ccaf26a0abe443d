/*
 * Draws dashed connector lines between listed pairs of child views of this ConstraintLayout, then
 * its children over them. Pairs come from the connections table; each end is anchored at the
 * child's horizontal middle, three quarters of the way down.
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

public class ConnectChildrenDashed4 extends ConstraintLayout {
    /**
     * A stroke of 8 px broken into alternating 10 px dashes and gaps, one color for all lines.
     */
    public final Paint linePaint = new Paint();

    public ConnectChildrenDashed4(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FFD69F"));
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
    }

    /**
     * Rows are undirected edges; point77 joins point82, point78 and point73, and point73 is also
     * reached from point72, so two chains meet there.
     */
    public final int[][] connections = {
            {R.id.point83, R.id.point82},
            {R.id.point82, R.id.point77},
            {R.id.point77, R.id.point78},
            {R.id.point78, R.id.point79},
            {R.id.point79, R.id.point80},
            {R.id.point80, R.id.point81},
            {R.id.point77, R.id.point73},
            {R.id.point73, R.id.point74},
            {R.id.point74, R.id.point75},
            {R.id.point75, R.id.point76},
            {R.id.point64, R.id.point65},
            {R.id.point65, R.id.point66},
            {R.id.point66, R.id.point71},
            {R.id.point71, R.id.point72},
            {R.id.point72, R.id.point73},
            {R.id.point66, R.id.point67},
            {R.id.point67, R.id.point68},
            {R.id.point68, R.id.point69},
            {R.id.point69, R.id.point70},
    };

    @Override
    public final void dispatchDraw(Canvas canvas) {
        for (int[] edge : connections) {
            // Rows that are not exactly two ids are ignored.
            if (edge.length != 2) continue;
            View v1 = findViewById(edge[0]);
            View v2 = findViewById(edge[1]);

            // A missing id or an end that is not VISIBLE drops the edge for this frame only; the
            // check repeats on every draw.
            if (v1 != null && v2 != null && v1.getVisibility() == View.VISIBLE && v2.getVisibility() == View.VISIBLE) {
                float offsetX1 = v1.getX();
                float offsetY1 = v1.getY();
                // A 60 by 80 child at (10, 20) anchors at (40, 80).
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
