/*
 * Plays the MTS blogger game with the choreographer paused, so only game.pass moves frames and
 * time. answer reads which choice the oldest falling item carries and taps the matching or the
 * opposite button. The tests check the progress bar, the win and timeout calls, a new round after
 * Try again, the anti-pause calls, and that each banner shown twice closes with one tap.
 */
package com.telvinia.cr.events.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telvinia.cr.events.mts.views.GrandMtsUnlimitGameProgressView;
import com.telvinia.cr.events.mts.views.GrandMtsUnlimitGameView;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.Arrays;
import java.util.Collections;

import game.ChoiceType;

/** The MTS blogger game (mtsBloggerGame_open), played on the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandMtsUnlimitGameTest {

    /** Frames come every 16 ms of the looper's clock, and only as the test lets the time pass. */
    @Before
    public void frames() {
        // Pausing the choreographer and fixing the frame delay makes frames follow only the time
        // passed by the test, so the timer readings below depend on game.pass alone.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Waits (at most 3 s) for the oldest item to come onto the board, then taps the right or the wrong button. */
    private static void answer(GameScreen game, boolean right) {
        GrandMtsUnlimitGameView board = game.view(R.id.view_game);
        // Polls at most 60 times, 50 ms each (3 s in all), until the first falling view exists and
        // has moved below y 0. If no item arrives in that time, get(0) below throws.
        for (int i = 0; i < 60 && (board.fallingViews.isEmpty() || board.fallingViews.get(0).getY() <= 0f); i++) {
            game.pass(50);
        }
        boolean plus = board.fallingViews.get(0).getTypeView().getChoice() == ChoiceType.Plus;
        // btn_success is the right answer for a Plus item and btn_fail for any other item, so
        // right taps the matching button and wrong taps the other one.
        game.tap(plus == right ? R.id.btn_success : R.id.btn_fail);
    }

    /** The engine opens the game; its board comes up with the next frames. */
    private static void open(GameScreen game) {
        game.engine("mtsBloggerGame_open");
        game.pass(200);
    }

    private static String timer(GameScreen game) {
        GrandMtsUnlimitGameView board = game.view(R.id.view_game);
        return ((TextView) board.findViewById(R.id.text_view_timer)).getText().toString();
    }

    private static int progress(GameScreen game) {
        return ((GrandMtsUnlimitGameProgressView) game.view(R.id.view_progress)).progress;
    }

    @Test
    public void rightAnswersFillTheBarAndWin() {
        try (GameScreen game = new GameScreen()) {
            open(game);
            // Worked run: a wrong answer at 0 leaves 0, a right one raises the bar to 5, and a
            // wrong one then brings it back to 0.
            answer(game, false);
            assertEquals(0, progress(game));
            answer(game, true);
            assertEquals(5, progress(game));
            answer(game, false);
            assertEquals(0, progress(game));
            // Six right answers in a row from 0 win the game, which is sent as 1, and the board is
            // removed.
            for (int i = 0; i < 6; i++) {
                answer(game, true);
            }
            assertEquals(Collections.singletonList("rpc mts_endBloggerGame 1"), game.rpcs("rpc mts_endBloggerGame"));
            assertNull(game.activity.findViewById(R.id.view_game));
        }
    }

    @Test
    public void timeRunsOutThenTryAgainStartsANewRound() {
        try (GameScreen game = new GameScreen()) {
            open(game);
            // The 200 ms at opening plus 12 400 ms makes 12.6 s, shown as 00:27. Another 28 000 ms
            // ends the round with 0 and clears the falling items.
            game.pass(12_400);
            assertEquals("00:27", timer(game));
            game.pass(28_000);
            assertEquals(Collections.singletonList("rpc mts_endBloggerGame 0"), game.rpcs("rpc mts_endBloggerGame"));
            GrandMtsUnlimitGameView board = game.view(R.id.view_game);
            assertTrue(board.fallingViews.isEmpty());

            game.pass(200);
            game.tap(R.id.try_button);
            // Half a second into the new round the timer is expected to read 00:39, with items
            // falling again on the same board object.
            game.pass(500);
            assertNull(game.activity.findViewById(R.id.try_button));
            assertEquals("00:39", timer(game));
            assertTrue(!board.fallingViews.isEmpty());

            game.pass(1_100);
            game.tap(R.id.btn_close_game);
            assertNull(game.activity.findViewById(R.id.view_game));
            // The game is expected to turn anti-pause on when it opens and off when it closes, in
            // that order.
            assertEquals(Arrays.asList("rpc setAntiPause true", "rpc setAntiPause false"), game.rpcs("rpc setAntiPause"));
        }
    }

    @Test
    public void aBannerShownTwiceClosesWithOneTap() {
        try (GameScreen game = new GameScreen()) {
            // Showing the banner twice must leave one banner, so a single close tap leaves none.
            game.engine("mtsBanner_show");
            game.engine("mtsBanner_show");
            game.tap(R.id.mts_close_btn);
            assertNull(game.view(R.id.mts_close_btn));
        }
    }

    @Test
    public void anEndBannerShownTwiceClosesWithOneTap() {
        try (GameScreen game = new GameScreen()) {
            game.engine("mtsBannerEnd_show", "0", "https://partner.example/end");
            game.engine("mtsBannerEnd_show", "1", "https://partner.example/end");
            game.tap(R.id.iv_dialog_close);
            assertNull(game.view(R.id.iv_dialog_close));
        }
    }

    @Test
    public void aStartBannerShownTwiceClosesWithOneTap() {
        try (GameScreen game = new GameScreen()) {
            game.engine("mtsBannerStart_show", "0");
            game.engine("mtsBannerStart_show", "2");
            game.tap(R.id.iv_dialog_close);
            assertNull(game.view(R.id.iv_dialog_close));
        }
    }
}
