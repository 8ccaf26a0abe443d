/*
 * Exercises the lottery variant of the roulette with Choreographer paused, so animation frames
 * advance only as the test moves the clock in 16 ms steps. The page asks for its data when built,
 * lists its case items, and on open sends lottery_openRoulette. While the strip spins, the open
 * button is disabled and close is ignored. After the spin, the take dialog names the item the
 * engine picked.
 */
package com.telvinia.cr.donate.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;

/** The lottery roulette, as the shop menu opens it (its strip drifts: frames are drawn as the clock runs). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandLotteryRouletteTest {

    /**
     * Splits the wait into 16 ms steps, about one frame each. A time that is not a multiple of 16
     * rounds up: 1100 runs 69 steps, which is 1104 ms.
     */
    private static void pass(GameScreen game, int ms) {
        for (int t = 0; t < ms; t += 16) {
            game.pass(16);
        }
    }

    /**
     * Clicks, then runs 1100 ms of frames so that what the click starts can finish.
     */
    private static void tap(GameScreen game, int id) {
        game.view(id).performClick();
        pass(game, 1100);
    }

    @Test
    public void spinShowsThePrizeTheEngineGivesAndAllPrizesListsThem() {
        // Paused, frame callbacks run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        // Every media source gets a 1000 ms duration and no preparation delay, so any MediaPlayer
        // created has info to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = new GameScreen()) {
            // Runs the fresh screen's pending work before the roulette is built.
            game.idle();
            new GrandDonateRoulette();
            assertEquals(Collections.singletonList("rpc lottery_getRouletteData"), game.rpcs("rpc lottery"));
            game.engine("lotteryRoulette_setData", "150");
            game.engine("lotteryRoulette_addCaseItem", "Lamborghini", "ic_gc");
            game.engine("lotteryRoulette_addCaseItem", "1000_GC", "ic_zc");
            game.engine("lotteryRoulette_complete");
            assertEquals("150", ((TextView) game.view(R.id.price_text)).getText().toString());

            tap(game, R.id.donate_roulette_all_prizes_btn);
            assertEquals(2, ((RecyclerView) game.view(R.id.donate_all_prizes_recycler)).getAdapter().getItemCount());
            tap(game, R.id.donate_all_prizes_close_btn);
            assertNull(game.view(R.id.donate_all_prizes_recycler));

            tap(game, R.id.donate_roulette_open_btn);
            assertEquals("rpc lottery_openRoulette", game.rpcs("rpc lottery_open").get(0));
            // Index 1 picks the second item added, and after the 9.5 s spin the take dialog reads
            // "1000_GC".
            game.engine("lotteryRoulette_setTrueItemId", "1");
            assertFalse(game.view(R.id.donate_roulette_open_btn).isEnabled());
            // Close tapped mid-spin is ignored, and the assertion below checks that the strip is
            // still there.
            tap(game, R.id.donate_roulette_close_btn);
            assertNotNull("no closing while it spins", game.view(R.id.donate_roulette_recycler));
            pass(game, 9500);
            assertEquals("1000_GC", ((TextView) game.view(R.id.halloween_take_name)).getText().toString());
            tap(game, R.id.halloween_take_btn);
            assertNull(game.view(R.id.halloween_take_name));

            tap(game, R.id.donate_roulette_close_btn);
            assertNull(game.view(R.id.donate_roulette_recycler));
            // The whole record holds exactly one data request and one open, in that order.
            assertEquals(Arrays.asList("rpc lottery_getRouletteData", "rpc lottery_openRoulette"), game.rpcs("rpc lottery"));
        }
    }
}
