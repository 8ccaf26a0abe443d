/*
 * A ConstraintLayout that paints dashed connector lines between fixed pairs of its child views and
 * then lets the children draw over them. The constructor sets up a single Paint that every line
 * shares. dispatchDraw walks childPairs, looks up both ids of each pair and joins the two views'
 * anchor points when both exist and are VISIBLE. The lines are recomputed on every draw pass, so
 * they follow the children's current positions.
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

public class ConnectChildrenDashed6 extends ConstraintLayout {

    public final Paint dashLinePaint = new Paint();
    /**
     * Each row is {from, to}. An id may appear in several rows: point70 starts two branches, and
     * point102, point110 and point119 each fan out into two. Rows that do not hold exactly two ids
     * are skipped.
     */
    public final int[][] childPairs = {
            {R.id.point70, R.id.point98}, // point70 to point98
            {R.id.point98, R.id.point99},
            {R.id.point99, R.id.point100},
            {R.id.point100, R.id.point101},
            {R.id.point101, R.id.point102},
            {R.id.point102, R.id.point103},
            {R.id.point103, R.id.point104},
            {R.id.point102, R.id.point105},
            {R.id.point105, R.id.point106},
            {R.id.point106, R.id.point107},
            {R.id.point107, R.id.point108},
            {R.id.point70, R.id.point109},
            {R.id.point109, R.id.point110},
            {R.id.point110, R.id.point111},
            {R.id.point111, R.id.point112},
            {R.id.point112, R.id.point113},
            {R.id.point113, R.id.point114},
            {R.id.point114, R.id.point115},
            {R.id.point110, R.id.point116},
            {R.id.point116, R.id.point117},
            {R.id.point117, R.id.point118},
            {R.id.point118, R.id.point119},
            {R.id.point119, R.id.point120},
            {R.id.point120, R.id.point121},
            {R.id.point119, R.id.point122},
            {R.id.point122, R.id.point123},
            {R.id.point123, R.id.point124},
            {R.id.point124, R.id.point125},
            {R.id.point125, R.id.point126},
    };

    public ConnectChildrenDashed6(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set up the Paint object for the dashed line
        dashLinePaint.setColor(Color.parseColor("#FFD69F")); // Use any color you prefer
        // Paint stroke width is in pixels, not dp, so the line looks thinner on denser screens.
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
            if (pair.length == 2) {
                View view1 = findViewById(pair[0]);
                View view2 = findViewById(pair[1]);

                // Both ends must be VISIBLE, so hiding either point with INVISIBLE or GONE also
                // hides every line that touches it.
                if (view1 != null && view2 != null && view1.getVisibility() == VISIBLE && view2.getVisibility() == VISIBLE) {
                    // Draw dashed line between the points at the horizontal center, three quarters down, of both views
                    float x1 = view1.getX() + view1.getWidth() / 2.0f;
                    // Anchor example: a view at x=20, y=100 that is 40 wide and 40 tall gives x1 =
                    // 20 + 20 = 40 and y1 = 100 + 30 = 130. getX and getY include translation, so
                    // the line follows animated children.
                    float y1 = view1.getY() + view1.getHeight() * .75f;
                    float x2 = view2.getX() + view2.getWidth() / 2.0f;
                    float y2 = view2.getY() + view2.getHeight() * .75f;
                    canvas.drawLine(x1, y1, x2, y2, dashLinePaint);
                }
            }
        }
        // Drawing the lines before super.dispatchDraw puts them beneath the child views, so the
        // dashes stop under the point views rather than crossing them.
        super.dispatchDraw(canvas); // Call super to draw child views
    }
}
