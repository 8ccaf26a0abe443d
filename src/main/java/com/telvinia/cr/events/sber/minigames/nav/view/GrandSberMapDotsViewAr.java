/*
 * Draws the travelled part of a route on the ar map as straight lines between point centres.
 * setRoute selects one of two id lists, and setCurrentPointId records how far along that list the
 * drawing goes, then requests a redraw. Lines are painted before the child views, so the point
 * views appear on top of them.
 */
package com.telvinia.cr.events.sber.minigames.nav.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

import vn.RouteMapView;

// Рисует линии пройденного маршрута под точками карты
public class GrandSberMapDotsViewAr extends RouteMapView {
    /**
     * An id of 0 matches no route entry, so nothing is drawn until a point is set.
     */
    public int currentPointId = 0;
    public int[] routePoints = new int[0];

    /**
     * Each of the game's route 1 stops, in order, with subpoint ids inserted where the drawn line
     * should bend.
     */
    public final int[] routeOneIds = {
            R.id.point1,
            R.id.subpoint1,
            R.id.point3,
            R.id.point4,
            R.id.point9,
            R.id.point10,
            R.id.subpoint2,
            R.id.point14,
            R.id.subpoint3,
            R.id.subpoint4,
            R.id.point18,
            R.id.point17,
            R.id.subpoint5,
    };
    public final int[] routeTwoIds = {
            R.id.subpoint6,
            R.id.point13,
            R.id.subpoint7,
            R.id.point11,
            R.id.point8,
            R.id.point7,
            R.id.point4,
            R.id.point9,
            R.id.subpoint8,
            R.id.subpoint9,
            R.id.subpoint10,
            R.id.point15,
            R.id.subpoint3,
            R.id.subpoint4,
            R.id.point18,
            R.id.subpoint11,
            R.id.point20,
            R.id.point19,
            R.id.subpoint12,
            R.id.point21,
            R.id.point17,
            R.id.subpoint13,
            R.id.subpoint14,
            R.id.point16,
            R.id.point6,
            R.id.subpoint15,
            R.id.point2
    };

    public GrandSberMapDotsViewAr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any number other than 1 or 2 leaves routePoints unchanged. This call does not invalidate, so
     * callers rely on setCurrentPointId to trigger the redraw.
     */
    @Override
    public void setRoute(int routeNum) {
        switch (routeNum) {
            case 1: routePoints = routeOneIds; break;
            case 2: routePoints = routeTwoIds; break;
        }
    }

    @Override
    public void setCurrentPointId(int pointId) {
        this.currentPointId = pointId;
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Only the first match counts. For example, with routeOneIds and point3 as current,
        // endIndex becomes 2.
        if (routePoints != null && routePoints.length >= 2) {
            // Находим последний проложенный сегмент
            int endIndex = -1;
            for (int i = 0; i < routePoints.length; i++) {
                if (routePoints[i] == currentPointId) {
                    endIndex = i;
                    break;
                }
            }

            // An index of 0 or -1 (the start point, or an id not on the route) draws nothing. With
            // endIndex 2, the lines drawn are point1 to subpoint1 and subpoint1 to point3.
            if (endIndex >= 1) {
                for (int i = 0; i < endIndex; i++) {
                    View v1 = findViewById(routePoints[i]);
                    View v2 = findViewById(routePoints[i + 1]);

                    if (v1 != null && v2 != null && v1.getVisibility() == View.VISIBLE && v2.getVisibility() == View.VISIBLE) {
                        // getX and getY are relative to each view's parent, so these centres line
                        // up only for points placed directly inside this view.
                        float sx = v1.getX() + v1.getWidth() / 2f;
                        float sy = v1.getY() + v1.getHeight() / 2f;
                        float ex = v2.getX() + v2.getWidth() / 2f;
                        float ey = v2.getY() + v2.getHeight() / 2f;
                        canvas.drawLine(sx, sy, ex, ey, linePaint);
                    }
                }
            }
        }
        // Called after the lines so the children paint over them.
        super.dispatchDraw(canvas);
    }
}
