/*
 * Runs the job screen opened by grandTesla_initTeslaMainLayout and its three games: building a car
 * body part by part, letting go of a pedal near a target speed, and plugging wires into sockets of
 * their own colour. openGame opens the main layout at level 7 and presses play in a row. The tests
 * answer errors with retry or exit and check the grandTesla RPCs: gameFinish with the index,
 * gameEnd after leaving a game, and none after leaving the main screen. Two more tests pin down
 * the reward table's three slots and the level badge boundaries.
 */
package com.telvinia.cr.jobs.tesla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTeslaTest {

    private static void openGame(GameScreen game, int row) {
        game.engine("grandTesla_initTeslaMainLayout", "7", "40", "100");
        game.view(row).findViewById(R.id.work_game_play).performClick();
        game.pass(300);
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Holds the pedal for ms of virtual time. Down and up share the same down time, and the up
     * event takes the uptime read after pass, so the hold length is whatever pass advanced.
     */
    private static void holdPedal(GameScreen game, int ms) {
        View pedal = game.view(R.id.tesla_speed_pedal);
        long down = SystemClock.uptimeMillis();
        pedal.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        game.pass(ms);
        pedal.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        game.idle();
    }

    @Test
    public void theCarBodyOpenedFromTheMainScreenIsBuiltFloorUpAndFinishesGameZero() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandTesla_setGameReward", "0", "500", "50");
            openGame(game, R.id.work_game_0);
            // the doors before the floor: a mistake, and the game goes on after "try again"
            game.tap(R.id.tesla_part_1);
            assertEquals("Wrong part: the body needs the Floor now", text(game, R.id.work_error_text));
            game.tap(R.id.work_error_retry);
            game.pass(300);

            // Parts 0 to 3 are tapped in order. The earlier error named the Floor as the part
            // needed first, and part 0 is expected to be it.
            for (int part : new int[]{R.id.tesla_part_0, R.id.tesla_part_1, R.id.tesla_part_2, R.id.tesla_part_3}) {
                game.tap(part);
            }
            game.pass(300);
            assertEquals("500", text(game, R.id.work_result_reward));
            game.tap(R.id.work_result_ok);
            game.pass(300);

            assertEquals(Collections.singletonList("rpc grandTesla_gameFinish 0"), game.rpcs("rpc grandTesla"));
            // After OK the body view is expected to be gone.
            assertNull(game.view(R.id.tesla_body_next));
        }
    }

    @Test
    public void aSpeedRunPassesWithinFiveKmhOfItsTargetAndAMissCanBeLeft() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_1);
            // A 1300 ms hold is expected to pass run one, since the target line then moves to run
            // 2 at 100 km/h.
            holdPedal(game, 1300);
            assertEquals("Run 2 of 3: reach 100 km/h", text(game, R.id.tesla_speed_target));

            // 2120 ms overshoots: the release reads 106 km/h, more than 5 above the 100 target, so
            // it counts as a miss.
            holdPedal(game, 2120);
            assertEquals("Let go at 106 km/h, the target was 100 km/h", text(game, R.id.work_error_text));
            game.tap(R.id.work_error_exit);
            game.pass(300);

            assertEquals(Collections.singletonList("rpc grandTesla_gameEnd"), game.rpcs("rpc grandTesla"));
            // Exiting from the error removes the pedal screen and sends gameEnd.
            assertNull(game.view(R.id.tesla_speed_pedal));
        }
    }

    @Test
    public void wiresGoToTheSocketOfTheirColourAndTheFourthFinishesGameTwo() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_2);
            // red into the blue socket
            game.tap(R.id.tesla_wire_0);
            game.tap(R.id.tesla_socket_0);
            assertEquals("That socket is another colour", text(game, R.id.work_error_text));
            game.tap(R.id.work_error_retry);
            game.pass(300);

            // Wire i goes to sockets[i]: wire 0 to socket 1, wire 1 to socket 3, wire 2 to socket
            // 0 and wire 3 to socket 2. These are the colour matches the test expects.
            int[] sockets = {R.id.tesla_socket_1, R.id.tesla_socket_3, R.id.tesla_socket_0, R.id.tesla_socket_2};
            for (int wire = 0; wire < 4; wire++) {
                game.tap(new int[]{R.id.tesla_wire_0, R.id.tesla_wire_1, R.id.tesla_wire_2, R.id.tesla_wire_3}[wire]);
                game.tap(sockets[wire]);
            }
            FingerLineView lines = game.view(R.id.tesla_wiring_lines);
            // The line arrays are read directly from FingerLineView, and the fourth line is
            // expected to run to the right, from wire to socket.
            assertTrue(lines.endPoints[3].x > lines.startPoints[3].x);
            game.tap(R.id.work_result_ok);

            assertEquals(Collections.singletonList("rpc grandTesla_gameFinish 2"), game.rpcs("rpc grandTesla"));
        }
    }

    @Test
    public void exitLeavesAGameWithGameEndAndTheMainScreenWithoutAWord() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandTesla_initTeslaMainLayout", "7", "40", "100");
            game.tap(R.id.twix_exit);
            game.pass(300);
            assertNull(game.view(R.id.work_main_level));
            // Leaving the main screen records no RPC at all.
            assertEquals(Collections.emptyList(), game.rpcs("rpc grandTesla"));

            openGame(game, R.id.work_game_2);
            game.tap(R.id.twix_exit);
            game.pass(300);
            assertNull(game.view(R.id.tesla_wiring_lines));
            // Leaving a running game, by contrast, records exactly one gameEnd.
            assertEquals(Collections.singletonList("rpc grandTesla_gameEnd"), game.rpcs("rpc grandTesla"));
        }
    }

    @Test
    public void theRewardTableHasASlotPerGameAndNoFourth() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandTesla_setGameReward", "1", "700", "70");
            game.engine("grandTesla_setGameReward", "2", "100", "10");
            // Setting slot 2 twice keeps the later values, 900 and 90. Slot 0 is never set and
            // shows 0 and 0.
            game.engine("grandTesla_setGameReward", "2", "900", "90");
            // Index 3 is past the three slots and surfaces as an IndexOutOfBoundsException from
            // the engine call.
            assertThrows(IndexOutOfBoundsException.class, () -> game.engine("grandTesla_setGameReward", "3", "1", "1"));
            game.engine("grandTesla_initTeslaMainLayout", "7", "40", "100");

            String[] rows = new String[3];
            int[] ids = {R.id.work_game_0, R.id.work_game_1, R.id.work_game_2};
            for (int i = 0; i < 3; i++) {
                rows[i] = ((TextView) game.view(ids[i]).findViewById(R.id.work_game_reward)).getText().toString();
            }
            assertEquals("Points 0, bonus 0|Points 700, bonus 70|Points 900, bonus 90", String.join("|", rows));
            // The 40 and 100 from the layout event come back as progress and score.
            assertEquals("Progress 40, score 100", text(game, R.id.work_main_progress));
        }
    }

    @Test
    public void theLevelBadgeChangesAboveLevelFiveAndAboveLevelTen() {
        try (GameScreen game = new GameScreen()) {
            // Each pair is a level and its expected badge: 5 stays on bg_0, 6 and 10 give bg_1,
            // and 11 gives bg_2.
            int[][] badges = {{5, R.drawable.ic_lvl_view_bg_0}, {6, R.drawable.ic_lvl_view_bg_1},
                    {10, R.drawable.ic_lvl_view_bg_1}, {11, R.drawable.ic_lvl_view_bg_2}};
            for (int[] badge : badges) {
                game.engine("grandTesla_initTeslaMainLayout", String.valueOf(badge[0]), "0", "100");
                ImageView header = game.view(R.id.twix_header_bg);
                // The level goes into the assertion message so that a failure names its case.
                assertEquals("level " + badge[0], badge[1], shadowOf(header.getDrawable()).getCreatedFromResId());
            }
        }
    }
}
