/*
 * Draws the travelled part of a route on the uj map, the counterpart of GrandSberMapDotsViewAr for
 * routes 3 and 4. setRoute chooses an id list and setCurrentPointId marks how far along it to
 * draw, then invalidates. In dispatchDraw, straight lines join the centres of consecutive visible
 * point views up to the current one, before the children are drawn.
 */
package com.telvinia.cr.events.sber.minigames.nav.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

import vn.RouteMapView;

// Кастомный view, который рисует линии. Расположен ПОД слоем с иконками-картинками.
public class GrandSberMapDotsViewUj extends RouteMapView {
    // Списки ID точек для разных маршрутов
    public final int[] routeThreeIds = {
            R.id.upoint23,
            R.id.usubpoint1,
            R.id.usubpoint2,
            R.id.usubpoint3,
            R.id.upoint18,
            R.id.upoint19,
            R.id.upoint20,
            R.id.upoint21,
            R.id.upoint13,
            R.id.usubpoint4,
            R.id.usubpoint5,
            R.id.upoint5,
            R.id.upoint4,
            R.id.upoint12,
            R.id.usubpoint6,
            R.id.usubpoint7,
            R.id.upoint11,
            R.id.upoint14,
            R.id.upoint15,
            R.id.upoint16,
            R.id.usubpoint8,
            R.id.upoint17,
            R.id.usubpoint9,
            R.id.upoint10,
            R.id.upoint6,
            R.id.upoint8
    };
    /**
     * The game's route 4 stops in order, with usubpoint ids marking the bends between them.
     * routeThree and routeFour share several sub-points, for example usubpoint1 to usubpoint3,
     * which route 4 passes through in the reverse direction.
     */
    public final int[] routeFourIds = {
            R.id.upoint1,
            R.id.upoint2,
            R.id.usubpoint10,
            R.id.upoint6,
            R.id.upoint8,
            R.id.upoint9,
            R.id.upoint10,
            R.id.usubpoint9,
            R.id.upoint17,
            R.id.usubpoint11,
            R.id.usubpoint12,
            R.id.upoint18,
            R.id.usubpoint3,
            R.id.usubpoint2,
            R.id.usubpoint1,
            R.id.upoint23,
            R.id.upoint22,
            R.id.upoint19,
            R.id.upoint15,
            R.id.upoint14,
            R.id.upoint11,
            R.id.usubpoint7,
            R.id.usubpoint6,
            R.id.upoint12,
            R.id.upoint4,
            R.id.upoint5,
            R.id.usubpoint5,
            R.id.usubpoint4,
            R.id.upoint13,
            R.id.upoint21,
            R.id.upoint20
    };

    // Текущий выбранный путь и ID последней точки
    public int currentPointId = 0;
    /**
     * Starts empty, which fails the length check in dispatchDraw, so nothing is drawn until
     * setRoute runs.
     */
    public int[] routePoints = new int[0];

    public GrandSberMapDotsViewUj(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Установка нужного маршрута
    @Override
    public void setRoute(int routeNum) {
        // Route numbers 1 and 2 belong to the ar map and are ignored here, leaving the previous
        // list in place.
        switch (routeNum) {
            case 3: routePoints = routeThreeIds; break;
            case 4: routePoints = routeFourIds; break;
        }
    }

    // Установка ID последней модифицированной точки
    @Override
    public void setCurrentPointId(int pointId) {
        this.currentPointId = pointId;
        // The only method here that requests a redraw, so it must follow setRoute for the new list
        // to appear.
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // At least two ids are needed to form a segment.
        if (routePoints != null && routePoints.length >= 2) {
            // Находим последний проложенный сегмент
            int endIndex = -1;
            // The search takes the first occurrence; an id absent from the list leaves endIndex at
            // -1.
            for (int i = 0; i < routePoints.length; i++) {
                if (routePoints[i] == currentPointId) {
                    endIndex = i;
                    break;
                }
            }

            // Segments run from index i to i + 1 for every i below endIndex. For example, with
            // routeThreeIds and upoint18 as current, endIndex is 4, so four lines are drawn, from
            // upoint23 through usubpoint1, usubpoint2 and usubpoint3.
            if (endIndex >= 1) {
                for (int i = 0; i < endIndex; i++) {
                    View v1 = findViewById(routePoints[i]);
                    View v2 = findViewById(routePoints[i + 1]);

                    // A segment is skipped if either end is missing or not VISIBLE, and later
                    // segments are still drawn.
                    if (v1 != null && v2 != null && v1.getVisibility() == View.VISIBLE && v2.getVisibility() == View.VISIBLE) {
                        // The centre is the position plus half the size. A view at x 100 with
                        // width 40 gives 120.
                        float sx = v1.getX() + v1.getWidth() / 2f;
                        float sy = v1.getY() + v1.getHeight() / 2f;
                        float ex = v2.getX() + v2.getWidth() / 2f;
                        float ey = v2.getY() + v2.getHeight() / 2f;
                        canvas.drawLine(sx, sy, ex, ey, linePaint);
                    }
                }
            }
        }
        // Drawing the children after the lines keeps the point icons on top.
        super.dispatchDraw(canvas);
    }
}
