/*
 * Test of one full Slott Adventure round. It picks a bet and asks the engine to start, then
 * follows the engine's start, timer and rate calls while the flight runs. It cashes out and sees
 * the round end with its coefficient, adds a row to the top list, and finally leaves the game. The
 * rpc list at the end pins the order: start with the bet, cash out, exit.
 */
package com.telvinia.cr.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** Slott Adventure ("slott"): a bet, the flight, cash out, the top list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlottAdventureTest {

    /**
     * Casts to TextView, so a missing view fails with an exception.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void aRoundFromTheBetToTheTopList() {
        try (GameScreen game = new GameScreen()) {
            game.engine("slott_openGame", "10000", "10", "50", "100", "500");
            // The bet button sends nothing until a bet amount has been picked.
            game.tap(R.id.slott_bet_button);
            assertTrue(game.rpcs("rpc slott_").isEmpty());
            game.tap(R.id.bet_100);
            // More than a second passes between choosing the amount and the next tap.
            game.pass(1100);
            game.tap(R.id.slott_bet_button);
            assertEquals(Collections.singletonList("rpc slott_startGame 100"), game.rpcs("rpc slott_"));

            // The screen shows the bet only once the engine confirms the start, not when the start
            // rpc is sent.
            game.engine("slott_startGame");
            assertEquals("Your bet: 100$", text(game, R.id.your_bet));
            game.engine("slott_setTimer", "0");
            game.pass(3000);
            // Rate 1.85 on the 100 bet gives the cash-out value 185, shown as "185$"; the false
            // keeps the round running.
            game.engine("slott_setRate", "1.85", "185", "false");
            assertEquals("185$", text(game, R.id.cash_out_text));
            game.tap(R.id.slott_cash_out);
            // The true ends the round at 2.4, which shows the end text. The newest coefficient
            // takes the first slot of the line with two decimals, as "2.40".
            game.engine("slott_setRate", "2.4", "240", "true");
            assertEquals(View.VISIBLE, game.view(R.id.slott_result_text_end).getVisibility());
            assertEquals("2.40", ((TextView) ((LinearLayout) game.view(R.id.line_of_coefficients_layout)).getChildAt(0)).getText().toString());
            game.engine("slott_addTop", "Player_One", "100", "1.85", "185");
            assertEquals(1, ((LinearLayout) game.view(R.id.result_table_layout)).getChildCount());

            // 3.5 seconds pass after the round ends before the back tap sends the exit.
            game.pass(3500);
            game.tap(R.id.slott_back);
            assertEquals(Arrays.asList("rpc slott_startGame 100", "rpc slott_cashOut", "rpc slott_exit"), game.rpcs("rpc slott_"));
        }
    }
}
