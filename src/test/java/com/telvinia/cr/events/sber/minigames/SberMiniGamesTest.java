/*
 * Runs the four Sber mini-games from banner to result. Each banner's start button sends
 * sber_clickMiniGameStart with the game's number: 0 navigator, 1 cameras, 2 terminal, 3 tracker.
 * The test then constructs the game itself, calls idle and plays it through taps or drags. A
 * finished game is expected to send sber_endMiniGame with its number and a success flag. The
 * terminal is played by reading which radio button holds a right answer, the wire board by
 * synthetic touches from drag.
 */
package com.telvinia.cr.events.sber.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvinia.cr.events.sber.minigames.cam.GrandSberCamBanner;
import com.telvinia.cr.events.sber.minigames.cam.GrandSberCamGame;
import com.telvinia.cr.events.sber.minigames.nav.GrandSberNavBanner;
import com.telvinia.cr.events.sber.minigames.nav.GrandSberNavGame;
import com.telvinia.cr.events.sber.minigames.terminal.GrandSberTerminalBanner;
import com.telvinia.cr.events.sber.minigames.terminal.GrandSberTerminalGame;
import com.telvinia.cr.events.sber.minigames.tracker.GrandSberTrackerBanner;
import com.telvinia.cr.events.sber.minigames.tracker.GrandSberTrackerGame;
import com.telvinia.cr.events.sber.minigames.tracker.view.WireDrawingView;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Sber mini-games (nothing in the sources opens them: made here as the engine would after a
 * banner's start): each banner asks the engine to start its game, each game reports its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SberMiniGamesTest {

    /**
     * Casts to TextView and reads the text. It fails once the view is gone, so use it only while a
     * game is shown.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void theCamerasAreFixedByTappingTheirThreeErrors() {
        try (GameScreen game = new GameScreen()) {
            new GrandSberCamBanner();
            game.tap(R.id.sber_cam_banner_start_btn);
            assertEquals(Collections.singletonList("rpc sber_clickMiniGameStart 1"), game.rpcs("rpc sber_"));
            new GrandSberCamGame();
            game.idle();
            assertEquals("Cameras working: 3/6", text(game, R.id.sber_cam_progress_text));
            // The six error slots are scanned for a drawable because the game picks which ones are
            // broken. The test relies on exactly three, matching the starting 3/6.
            int[] errors = {R.id.sber_cam_error_1, R.id.sber_cam_error_2, R.id.sber_cam_error_3,
                    R.id.sber_cam_error_4, R.id.sber_cam_error_5, R.id.sber_cam_error_6};
            List<ImageView> shown = new java.util.ArrayList<>();
            for (int id : errors) {
                ImageView error = game.view(id);
                if (error.getDrawable() != null) {
                    shown.add(error);
                }
            }
            assertEquals(3, shown.size());
            shown.get(0).performClick();
            // Each fixed camera raises the count by one, 3/6 to 4/6. Fixing the third ends the
            // game with true and removes its views after idle.
            assertEquals("Cameras working: 4/6", text(game, R.id.sber_cam_progress_text));
            shown.get(1).performClick();
            shown.get(2).performClick();
            game.idle();
            assertEquals(Arrays.asList("rpc sber_clickMiniGameStart 1", "rpc sber_endMiniGame 1 true"), game.rpcs("rpc sber_"));
            assertNull(game.view(R.id.sber_cam_progress_text));
        }
    }

    @Test
    public void theTerminalCountsTheRightAnswersOfItsFiveQuestions() {
        try (GameScreen game = new GameScreen()) {
            new GrandSberTerminalBanner();
            game.tap(R.id.sber_start_btn);
            new GrandSberTerminalGame();
            game.idle();
            // The first string of each question's set, sber_terminal_N_0, counts as the right
            // answer, whichever of the three buttons shows it.
            List<String> right = Arrays.asList(
                    game.activity.getString(R.string.sber_terminal_0_0), game.activity.getString(R.string.sber_terminal_1_0),
                    game.activity.getString(R.string.sber_terminal_2_0), game.activity.getString(R.string.sber_terminal_3_0),
                    game.activity.getString(R.string.sber_terminal_4_0));
            for (int question = 0; question < 5; question++) {
                for (int id : new int[]{R.id.sber_answer_1, R.id.sber_answer_2, R.id.sber_answer_3}) {
                    RadioButton answer = game.view(id);
                    // A right answer is picked for questions 0 and 1 and a wrong one for questions
                    // 2 to 4, since contains must equal question < 2. That yields 2 right and 3
                    // wrong.
                    if (right.contains(answer.getText().toString()) == (question < 2)) {
                        answer.performClick();
                        break;
                    }
                }
                game.tap(R.id.sber_confirm_btn);
                // The 1100 ms pass comes before the next round's buttons are read.
                game.pass(1100);
            }
            assertEquals("Right answers: 2", text(game, R.id.sber_true_answers_text));
            assertEquals("Wrong answers: 3", text(game, R.id.sber_false_answers_text));
            // With 2 of 5 right, the last confirm reports false.
            game.tap(R.id.sber_confirm_btn);
            assertEquals(Arrays.asList("rpc sber_clickMiniGameStart 2", "rpc sber_endMiniGame 2 false"), game.rpcs("rpc sber_"));
        }
    }

    /**
     * Sends down, move and up all at the target's centre in screen coordinates to the source view,
     * which must follow the gesture itself. A target at (100, 200) sized 40 by 20 gives (120,
     * 210). Each event is recycled after dispatch.
     */
    private static void drag(View from, View to) {
        int[] at = new int[2];
        to.getLocationOnScreen(at);
        float x = at[0] + to.getWidth() / 2f;
        float y = at[1] + to.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            from.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void theTrackerEndsWhenEveryWireJoinsItsColour() {
        try (GameScreen game = new GameScreen()) {
            new GrandSberTrackerBanner();
            game.tap(R.id.sber_start_btn);
            new GrandSberTrackerGame();
            game.idle();
            WireDrawingView wires = game.view(R.id.sber_wire_drawing);
            drag(game.view(R.id.sber_point_left_yellow), game.view(R.id.sber_point_right_red));
            // Yellow to red records no pair. Drags may start on either side, as red runs right to
            // left.
            assertTrue(wires.connectedPairs.isEmpty());
            drag(game.view(R.id.sber_point_left_yellow), game.view(R.id.sber_point_right_yellow));
            drag(game.view(R.id.sber_point_right_red), game.view(R.id.sber_point_left_red));
            drag(game.view(R.id.sber_point_left_blue), game.view(R.id.sber_point_right_blue));
            assertEquals(3, wires.connectedPairs.size());
            // The fourth matching pair, green, completes the board and ends the game with true.
            drag(game.view(R.id.sber_point_left_green), game.view(R.id.sber_point_right_green));
            game.idle();
            assertEquals(Arrays.asList("rpc sber_clickMiniGameStart 3", "rpc sber_endMiniGame 3 true"), game.rpcs("rpc sber_"));
        }
    }

    @Test
    public void theNavigatorShowsOneOfItsMapsWithTheRouteStart() {
        try (GameScreen game = new GameScreen()) {
            new GrandSberNavBanner();
            game.tap(R.id.btnStart);
            assertEquals(Collections.singletonList("rpc sber_clickMiniGameStart 0"), game.rpcs("rpc sber_"));
            new GrandSberNavGame();
            game.idle();
            String location = text(game, R.id.locationName);
            // The game shows one of two maps, so either name is accepted and the matching map view
            // must be visible.
            assertTrue(location.equals("Arzamas") || location.equals("Yuzhny"));
            int map = location.equals("Arzamas") ? R.id.mapViewAr : R.id.mapViewUj;
            assertEquals(View.VISIBLE, game.view(map).getVisibility());
            game.tap(R.id.btnClose);
            assertNull(game.view(R.id.locationName));
        }
    }
}
