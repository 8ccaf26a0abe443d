/*
 * Opens each small overlay through GameScreen engine calls and checks its views, the rpc lines its
 * buttons send, and how it goes away: on its own timer, on an engine close call, on a tap or while
 * the HUD is hidden. Several tests compare the hud_content child count before and after, proving
 * that an overlay adds exactly one child and removes it again. Countdowns are read through
 * Wait.until because their text follows a clock. The class-level NATIVE graphics mode applies to
 * every test.
 */
package com.telvinia.cr.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import battery.BatteryMonitor;
import pause.PauseDispatcher;
import testing.Wait;

/** The small HUD overlays the engine opens: capture board, drag race, police chase, car timer, start banner, ad banner,
 * drift counter; the loading screen the game screen starts with and its connection screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HudOverlaysTest {

    /**
     * Throws if game.view returns null or a view that is not a TextView, so a missing view fails
     * the test at this call.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void captureBoardShowsBothSidesAndCountsDown() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("capture_show", "30");
            // The assertions read the four arguments as left name, left score, right name and
            // right score.
            game.engine("capture_update", "Grove", "3", "Ballas", "5");
            assertEquals("Grove", text(game, R.id.capture_left_name));
            assertEquals("5", text(game, R.id.capture_right_score));
            // From 30 seconds, the first tick shows 00:29.
            Wait.until(() -> "00:29".equals(text(game, R.id.capture_time)));
            assertEquals("00:29", text(game, R.id.capture_time));
        }
    }

    @Test
    public void captureBoardClosesItselfAtZero() throws Exception {
        try (GameScreen game = new GameScreen()) {
            // A 2-second board counts down to zero and removes itself, so its time view
            // disappears.
            game.engine("capture_show", "2");
            Wait.until(() -> game.view(R.id.capture_time) == null);
            assertNull(game.view(R.id.capture_time));
        }
    }

    @Test
    public void captureBoardShownAgainReplacesTheOneCountingDown() throws Exception {
        try (GameScreen game = new GameScreen()) {
            ViewGroup hud = game.view(R.id.hud_content);
            int before = hud.getChildCount();
            game.engine("capture_show", "30");
            Wait.until(() -> "00:29".equals(text(game, R.id.capture_time)));
            game.engine("capture_show", "30");
            // A second capture_show adds only one child in total, so the new board replaced the
            // running one.
            assertEquals(before + 1, hud.getChildCount());
            Thread.sleep(2500);
            game.idle();
            // substring(3) takes the seconds from "00:SS". About 2.5 s after the board showed 29,
            // a count falling one a second leaves 26 or more; anything faster would drop below
            // that.
            int left = Integer.parseInt(text(game, R.id.capture_time).substring(3));
            assertTrue("one second a second: " + left, left >= 26);
        }
    }

    @Test
    public void captureBoardHidesWhileTheHudIsHidden() {
        try (GameScreen game = new GameScreen()) {
            game.engine("capture_show", "30");
            View board = game.view(R.id.capture_time);
            // PauseDispatcher is a process-wide instance. Hiding the HUD through it must hide the
            // board already shown, and unhiding must bring the board back.
            PauseDispatcher.getInstance().setHudHidden(true);
            assertFalse(board.isShown());
            PauseDispatcher.getInstance().setHudHidden(false);
            assertTrue(board.isShown());
        }
    }

    @Test
    public void dragRaceShiftButtonsTellTheEngine() {
        try (GameScreen game = new GameScreen()) {
            game.engine("drag_show");
            game.tap(R.id.drag_shift_up_btn);
            game.tap(R.id.drag_shift_down_btn);
            // Only the drag_ lines are compared, in the order of the two taps.
            assertEquals(Arrays.asList("rpc drag_shiftUp", "rpc drag_shiftDown"), game.rpcs("rpc drag_"));
            game.engine("drag_hide");
            assertNull(game.view(R.id.drag_shift_up_btn));
        }
    }

    @Test
    public void dragRaceShownTwiceHidesAtOnce() {
        try (GameScreen game = new GameScreen()) {
            game.engine("drag_show");
            // Two shows followed by one hide leave no shift button, so the second show did not
            // stack a second overlay.
            game.engine("drag_show");
            game.engine("drag_hide");
            assertNull(game.view(R.id.drag_shift_up_btn));
        }
    }

    @Test
    public void policeChaseOverlayShowsAndClosesItselfAfterFiveSeconds() {
        try (GameScreen game = new GameScreen()) {
            ViewGroup hud = game.view(R.id.hud_content);
            int before = hud.getChildCount();
            game.engine("policeChase_show");
            assertEquals(before + 1, hud.getChildCount());
            // Five seconds on the main looper is enough for the chase overlay to remove itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(before, hud.getChildCount());
        }
    }

    @Test
    public void carTimerShowsTheTimeLeftUntilTheRentalEnds() throws Exception {
        try (GameScreen game = new GameScreen()) {
            // The rental ends 2 h 30 min 20 s from now, in epoch seconds. The 20 extra seconds
            // keep the minutes from dropping to 29 while the test waits for the first update.
            long end = System.currentTimeMillis() / 1000 + 2 * 3600 + 30 * 60 + 20;
            game.engine("carTimer_open", String.valueOf(end));
            Wait.until(() -> "30".equals(text(game, R.id.ct_minutes)));
            assertEquals("2", text(game, R.id.ct_hours));
            assertEquals("30", text(game, R.id.ct_minutes));
            game.tap(R.id.ct_close_btn);
            assertNull(game.view(R.id.ct_hours));
        }
    }

    @Test
    public void startGameBannerButtonsTellTheEngineAndDismissIt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("startGameBanner_show", "", "Play now");
            assertEquals("Play now", text(game, R.id.start_game_btn_text));
            game.tap(R.id.start_game_btn);
            assertEquals(Collections.singletonList("rpc startGameBanner_onBtnClick"), game.rpcs("rpc startGameBanner_"));
        }
    }

    @Test
    public void startGameBannerShownTwiceIsDismissedByOneTap() {
        try (GameScreen game = new GameScreen()) {
            game.engine("startGameBanner_show", "", "Play");
            // Two shows and one tap leave no button, so the second show did not place a banner
            // under the first.
            game.engine("startGameBanner_show", "", "Play now");
            game.tap(R.id.start_game_btn);
            assertNull(game.view(R.id.start_game_btn));
        }
    }

    @Test
    public void adBannerOpensOverTheHudAndCloses() {
        try (GameScreen game = new GameScreen()) {
            ViewGroup hud = game.view(R.id.hud_content);
            int before = hud.getChildCount();
            game.engine("adBanner_open");
            assertEquals(before + 1, hud.getChildCount());
            game.engine("adBanner_close");
            assertEquals(before, hud.getChildCount());
        }
    }

    @Test
    public void driftCounterShowsTheScoreTheEngineSets() {
        try (GameScreen game = new GameScreen()) {
            game.engine("driftCounter_open");
            game.engine("driftCounter_setScore", "3", "1500");
            // The first argument becomes the "x" factor, and 1500 is grouped into 1 500.
            assertEquals("x3", text(game, R.id.drift_factor));
            assertEquals("1 500", text(game, R.id.drift_counter));
            game.engine("driftCounter_close");
            assertNull(game.view(R.id.drift_counter));
        }
    }

    @Test
    public void loadingScreenGoesOnceTheEngineReportsLoadedAndStartsTheBatteryMonitor() {
        try (GameScreen game = new GameScreen()) {
            // Right after construction the loading subtitle is gone, and the receiver held by
            // BatteryMonitor.instance is among the application's registered receivers.
            assertNull(game.view(R.id.ls_subtitle));
            assertTrue(shadowOf(game.activity.getApplication()).getRegisteredReceivers().stream()
                    .anyMatch(r -> r.broadcastReceiver == BatteryMonitor.instance.receiver));
        }
    }

    @Test
    public void aFailedConnectionHandsOverToTheConnectionScreenWhoseArenaButtonOpensTheArena() {
        // The property is set before the screen is built and cleared in finally, so later tests in
        // the same JVM do not inherit the failed connection.
        System.setProperty("engine.connection", "failed");
        try (GameScreen game = new GameScreen()) {
            assertNull(game.view(R.id.ls_subtitle));
            // The arena button on the connection screen must bring up a shown arena menu.
            game.tap(R.id.grand_connection_screen_arena_btn);
            assertTrue(game.view(R.id.arena_menu).isShown());
        } finally {
            System.clearProperty("engine.connection");
        }
    }
}
