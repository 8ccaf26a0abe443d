/*
 * Drives the swipe-gated list and the draggable panel with synthetic touch events and checks how
 * each responds. The list refuses touches and interceptions until swiping is switched on. The
 * panel is laid out at the origin and then follows the finger, its offset clamped to a share of
 * the screen size that the config qualifiers fix.
 */
package com.telvinia.cr.util.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the list and the draggable panel take touches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w1000dp-h500dp-mdpi")
public class TouchViewsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * The arguments are downTime, eventTime, action, x, y and metaState. Both times are zero
     * because nothing checked here depends on timing.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void listTakesNoTouchesUntilSwipingIsSwitchedOn() {
        RecyclerViewWithoutSwipe list = new RecyclerViewWithoutSwipe(activity, null);
        // The list gets a layout manager first, so the true result after enabling swipes comes
        // from the list's own gate.
        list.setLayoutManager(new LinearLayoutManager(activity));
        assertFalse(list.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        assertFalse(list.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));

        list.setSwipeEnabled(true);
        // Once swiping is on, the same down event is consumed. Interception is not checked again.
        assertTrue(list.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
    }

    @Test
    public void panelFollowsTheFingerUpToFortyPercentOfTheScreen() {
        DraggableView panel = new DraggableView(activity, null);
        panel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // Laying out at 0,0 makes each later left and top equal to the panel's offset.
        panel.layout(0, 0, 100, 50);

        panel.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The finger moves 30 right and 20 down from the down point, and the panel moves by the
        // same amounts.
        panel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 20));
        assertEquals(30, panel.getLeft());
        assertEquals(20, panel.getTop());

        // 1000 x 500 screen: right stops at 400, down at 200; coming back is not held.
        panel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 900, 900));
        assertEquals(400, panel.getLeft());
        assertEquals(200, panel.getTop());
        panel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 800, 880));
        // The finger moves from 900,900 to 800,880, a change of −100 and −20. Applied to the
        // clamped 400,200, that gives 300,180. The panel moves by the finger's change since the
        // last event, not to where the finger is.
        assertEquals(300, panel.getLeft());
        assertEquals(180, panel.getTop());
    }
}
