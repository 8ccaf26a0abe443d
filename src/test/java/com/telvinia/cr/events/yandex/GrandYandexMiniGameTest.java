/*
 * Runs the catch mini-game on a screen with frames paused, so falling items move only when the
 * test advances the clock. The game is built directly, one item is hit by a touch, and the test
 * checks the score, the item's removal and the timer. It then runs out the two minutes and checks
 * that the board stops changing and closes. A second test drives the game's leaderboard from a
 * Play script and taps its all-prizes button by label.
 */
package com.telvinia.cr.events.yandex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telvinia.cr.events.yandex.views.GrandYandexMiniGameView;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import testing.Play;

/**
 * The Yandex catch game: nothing in the sources opens it (its intro only asks the engine,
 * yandex_startMiniGame), so the test makes it as its caller would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandYandexMiniGameTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void aTappedItemScoresAndTheGameStopsAfterTwoMinutes() {
        // With the Choreographer paused, frame callbacks run only as game.pass advances the clock,
        // so item positions depend only on the time passed.
        ShadowChoreographer.setPaused(true);
        try (GameScreen game = new GameScreen()) {
            // Constructing the game is enough to put its board on the screen; the reference is not
            // kept.
            new GrandYandexMiniGame();
            game.pass(1_500);
            GrandYandexMiniGameView board = game.view(R.id.ya_minigame);
            GrandYandexMiniGameView.FallingItem item = board.items.get(0);
            // Aims at the item's centre, its corner plus half its size, so the touch lands inside
            // it.
            float x = item.x + item.size / 2;
            float y = item.y + item.size / 2;
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN, with no UP, is enough to score.
            board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            game.idle();
            assertEquals("1", text(game, R.id.scoreText));
            assertFalse(board.items.contains(item));
            // 1.5 s of the 120 s are gone, leaving 118.5 s, and the timer shows "01:58": the
            // partial second is dropped.
            assertEquals("01:58", text(game, R.id.timerText));

            // 1500 + 119000 = 120500 ms, just past two minutes, so the timer reads "00:00" and the
            // board stops running.
            game.pass(119_000);
            assertEquals("00:00", text(game, R.id.timerText));
            assertFalse(board.running);
            int left = board.items.size();
            game.pass(2_000);
            // Two more seconds leave the item count unchanged: once stopped, nothing falls in and
            // nothing is removed.
            assertEquals(left, board.items.size());

            game.tap(R.id.ya_minigame_close_btn);
            // Looks the board up on the activity directly to check it is gone from the whole view
            // tree.
            assertNull(game.activity.findViewById(R.id.ya_minigame));
        }
    }

    @Test
    public void theLeaderboardsAllPrizesButtonIsTappedOnTheScreen() throws Exception {
        String printed = Play.onGameScreen("engine yandex_setGameLeaderboard 0 4 Me 120 Cap accs_1 1 7260 []",
                "tap \"All\\u0020prizes\"");
        assertTrue(printed, printed.contains("rpc yandex_getRatingsPrizes"));
    }
}
