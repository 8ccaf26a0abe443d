/*
 * Tests the lottery window, with its behaviour chosen by the first open argument. With 0, the link
 * button sends openlink, starts an activity for the partner page and then leads to a waiting
 * state, while the draws tab shows a countdown. With 2, the same button claims prizes and the
 * draws tab shows a completed draw. Views are read through GameScreen, started activities through
 * the Robolectric shadow of the activity, and one test checks a Play transcript.
 */
package com.telvinia.cr.events.nloto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import testing.Play;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandNLotoTest {

    @Test
    public void joiningOpensThePartnerPageAndTheLotteryWaits() {
        try (GameScreen game = new GameScreen()) {
            game.engine("natlottery_open", "0", "https://loto.example/", "ERID-1", "100", "Car", "");
            assertEquals("ERID-1", ((TextView) game.view(R.id.nloto_erid)).getText().toString());
            game.tap(R.id.nloto_openlink_btn);
            assertEquals(Collections.singletonList("rpc natlottery_openlink"), game.rpcs("rpc natlottery_"));
            // The shadow records activities the screen started; the next one is the intent for the
            // partner page.
            Intent page = shadowOf(game.activity).getNextStartedActivity();
            assertEquals("https://loto.example/", page.getDataString());
            // 500 ms after the link opens, the wait-for-partner button is present.
            game.pass(500);
            assertNotNull(game.view(R.id.nloto_wait_partner_conditions_btn));

            game.view(R.id.nloto_header_draws_btn).performClick();
            game.idle();
            // Only the prefix is checked, since the seconds change as time passes.
            assertTrue(((TextView) game.view(R.id.nloto_draw_timer)).getText().toString().startsWith("Draw in 00:01:"));
        }
    }

    @Test
    public void anOverDrawShowsNoCountdown() throws Exception {
        // With state 2, the draws tab shows the completed container and no timer.
        String printed = Play.onGameScreen("engine natlottery_open 2 https://loto.example/ ERID-1 0 Car \"\"", "tap nloto_header_draws_btn");
        String draws = Play.after(printed, "tap nloto_header_draws_btn");
        assertTrue(printed, draws.contains("nloto_draw_complete_container") && !draws.contains("nloto_draw_timer"));
    }

    @Test
    public void aWinnerClaimsThePrizes() {
        try (GameScreen game = new GameScreen()) {
            game.engine("natlottery_open", "2", "https://loto.example/", "ERID-1", "0", "Car", "");
            game.tap(R.id.nloto_openlink_btn);
            assertEquals(Collections.singletonList("rpc natlottery_claimPrizes"), game.rpcs("rpc natlottery_"));
        }
    }

    @Test
    public void closingTurnsTheAntiPauseOff() {
        try (GameScreen game = new GameScreen()) {
            game.engine("natlottery_open", "2", "https://loto.example/", "ERID-1", "0", "Car", "");
            game.tap(R.id.nloto_header_close_btn);
            java.util.List<String> antiPause = game.rpcs("rpc setAntiPause");
            // Only the last setAntiPause line is checked, because opening may send others first.
            assertEquals("rpc setAntiPause false", antiPause.get(antiPause.size() - 1));
        }
    }
}
