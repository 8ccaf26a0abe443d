/*
 * Drives the garbage-truck screens through a GameScreen under Robolectric. Each test sends an
 * engine event, then acts on views by tap or by raw touch, and checks the RPC strings recorded
 * under the garbageTruck prefix. The rental test covers the start dialog and how it formats the
 * price. The loading test covers the order of presses on the two direction buttons, using pass to
 * move virtual time while a button is held.
 */
package com.telvinia.cr.jobs.garbage_truck;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandGarbageTruckTest {

    /**
     * Dispatches one raw MotionEvent at (10, 10) instead of a click, so that press and release
     * reach the view as separate events. The event is recycled after dispatch, and idle is called
     * before the test goes on.
     */
    private static void touch(GameScreen game, int id, int action) {
        View view = game.view(id);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        game.idle();
    }

    @Test
    public void rentingTheTruckSendsTheActionWithThePriceShown() {
        try (GameScreen game = new GameScreen()) {
            game.engine("gtStart_show", "1", "9900", "20000", "false", "2500");
            // The price argument 2500 is expected back with a space as the thousands separator and
            // the RUB suffix.
            assertEquals("Rent: 2 500 RUB", ((TextView) game.view(R.id.gts_need_2)).getText().toString());
            assertEquals(View.VISIBLE, game.view(R.id.gts_price_container).getVisibility());

            game.tap(R.id.gt_action_btn);

            assertEquals(Collections.singletonList("rpc garbageTruck_action"), game.rpcs("rpc garbageTruck"));
        }
    }

    @Test
    public void holdingRightThenLeftLoadsTheTruckAndReportsSuccess() {
        try (GameScreen game = new GameScreen()) {
            game.engine("garbageTruck_show");
            // the left button does nothing before the bin is carried
            touch(game, R.id.gt_left, MotionEvent.ACTION_DOWN);
            game.pass(5000);
            assertEquals(Collections.emptyList(), game.rpcs("rpc garbageTruck"));

            // Right is held for 3100 ms of virtual time and released before left is pressed. The
            // test relies on this order for the load to count.
            touch(game, R.id.gt_right, MotionEvent.ACTION_DOWN);
            game.pass(3100);
            touch(game, R.id.gt_right, MotionEvent.ACTION_UP);
            touch(game, R.id.gt_left, MotionEvent.ACTION_DOWN);
            game.pass(4200);

            // The list must hold exactly one end call, and it must carry true: the earlier 5000 ms
            // on left alone has to add nothing.
            assertEquals(Arrays.asList("rpc garbageTruck_end true"), game.rpcs("rpc garbageTruck"));
        }
    }
}
