/*
 * A ConstraintLayout that draws a dashed path between listed pairs of child views before the
 * children render. The constructor fills one shared stroke Paint, and childPairs holds the id
 * pairs. dispatchDraw finds both views of each pair and, only when both are present and VISIBLE,
 * draws a line from anchor to anchor. Positions are read on every draw, so the lines track layout
 * changes and animation.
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

public class ConnectChildrenDashed7 extends ConstraintLayout {

    public final Paint dashLinePaint = new Paint();
    /**
     * Rows are {from, to} id pairs. point126, point128 and point141 each start two branches, so
     * the drawing is a tree rather than one chain.
     */
    public final int[][] childPairs = {
            {R.id.point126, R.id.point127},
            {R.id.point127, R.id.point128},
            {R.id.point128, R.id.point134},
            {R.id.point134, R.id.point135},
            {R.id.point135, R.id.point136},
            {R.id.point136, R.id.point137},
            {R.id.point137, R.id.point138},
            {R.id.point138, R.id.point139},
            {R.id.point139, R.id.point140},
            {R.id.point140, R.id.point141},
            {R.id.point141, R.id.point142},
            {R.id.point141, R.id.point143},
            {R.id.point128, R.id.point129},
            {R.id.point129, R.id.point130},
            {R.id.point130, R.id.point131},
            {R.id.point131, R.id.point132},
            {R.id.point132, R.id.point133},
            {R.id.point126, R.id.point144},
            {R.id.point144, R.id.point145},
            {R.id.point145, R.id.point146},
            {R.id.point146, R.id.point147},
            {R.id.point147, R.id.point148},
            {R.id.point148, R.id.point149},
            {R.id.point149, R.id.point150},
            {R.id.point150, R.id.point151},
            {R.id.point151, R.id.point152},
    };

    public ConnectChildrenDashed7(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set up the Paint object for the dashed line
        dashLinePaint.setColor(Color.parseColor("#FFD69F")); // Use any color you prefer
        dashLinePaint.setStrokeWidth(8);
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setAntiAlias(true);

        // Set dash path effect (on for 10px, off for 10px)
        dashLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Draw dashed lines between specified pairs of child views
        for (int[] pair : childPairs) {
            // A malformed row of any other length is ignored instead of throwing.
            if (pair.length == 2) {
                View view1 = findViewById(pair[0]);
                View view2 = findViewById(pair[1]);

                // A missing id or a child that is not VISIBLE drops only that segment. The other
                // pairs still draw.
                if (view1 != null && view2 != null && view1.getVisibility() == VISIBLE && view2.getVisibility() == VISIBLE) {
                    // Draw dashed line between the points at the horizontal center, three quarters down, of both views
                    float x1 = view1.getX() + view1.getWidth() / 2.0f;
                    // The anchor sits at half the width and three quarters of the height. For
                    // example, y=200 with height 80 gives y1 = 200 + 60 = 260.
                    float y1 = view1.getY() + view1.getHeight() * .75f;
                    float x2 = view2.getX() + view2.getWidth() / 2.0f;
                    float y2 = view2.getY() + view2.getHeight() * .75f;
                    canvas.drawLine(x1, y1, x2, y2, dashLinePaint);
                }
            }
        }
        // Because the lines are drawn first, the children paint on top of them.
        super.dispatchDraw(canvas); // Call super to draw child views
    }
}
