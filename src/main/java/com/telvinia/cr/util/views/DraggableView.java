/*
 * A ConstraintLayout that the user can drag around with a finger. A down event records the raw
 * touch point. Each move event shifts the view by the change since the previous event through
 * layout() and then updates the stored point. The offset is clamped to plus or minus 40% of the
 * screen size, which is read once when the view is built.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DraggableView extends ConstraintLayout {

    public final int screenWidth;
    public final int screenHeight;
    public int lastTouchX;
    public int lastTouchY;

    public DraggableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Screen size is captured only at construction, so later changes such as rotation do not
        // update the limits.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Raw coordinates are relative to the screen, so moving the view does not shift the
        // reference point used for the deltas.
        final int xPos = (int) e.getRawX();
        final int yPos = (int) e.getRawY();

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = xPos;
                lastTouchY = yPos;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = xPos - lastTouchX;
                int dy = yPos - lastTouchY;

                int left = getLeft();
                // Despite its name, this holds the top edge, and newRight below is the new top.
                int right = getTop();

                int newLeft = left + dx;
                int newRight = right + dy;

                // For example, on a screen 1080 pixels wide, maxRight is 432, so the left edge
                // stays within -432 to 432.
                int maxRight = (int) (screenWidth * 0.4);
                int maxBottom = (int) (screenHeight * 0.4);

                // A bound is applied only in the direction of movement, so a view already past a
                // bound is not snapped back when it moves the other way.
                if (dx > 0 && newLeft > maxRight) {
                    newLeft = maxRight;
                } else if (dx < 0 && newLeft < -maxRight) {
                    newLeft = -maxRight;
                }

                if (dy > 0 && newRight > maxBottom) {
                    newRight = maxBottom;
                } else if (dy < 0 && newRight < -maxBottom) {
                    newRight = -maxBottom;
                }

                layout(newLeft, newRight, newLeft + getWidth(), newRight + getHeight());

                // Storing the current point makes each later delta incremental rather than
                // measured from the initial touch.
                lastTouchX = xPos;
                lastTouchY = yPos;
                break;
            }
        }
        // Consuming every event, including the down event, makes the following move events of the
        // gesture arrive here.
        return true;
    }
}
