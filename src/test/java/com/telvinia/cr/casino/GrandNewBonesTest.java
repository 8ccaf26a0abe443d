/*
 * Tests of the two-player dice duel that the engine opens with bones_show. The two results, the
 * names, whether the local player moves first and the bet are all passed in that call. The roll
 * button sends the rpc and locks itself. Once the roll's timers end, the statuses and the roll
 * button's text hand the turn over. After the opponent's throw, the timer text announces the
 * winner or the split, and the button turns into a close button that sends the exit.
 */
package com.telvinia.cr.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** The two-player dice duel ("bones"), opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandNewBonesTest {

    /**
     * Casts to TextView, so a missing view fails with an exception.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** The dice roll on timer threads for about two seconds, then post their results to the UI thread. */
    private static void rollEnds(GameScreen game) throws InterruptedException {
        // The clock has to pass for real here, since moving the scene clock does not drive those
        // threads; 2500 ms leaves half a second beyond the roll. idle then runs whatever the
        // timers posted.
        Thread.sleep(2500);
        game.idle();
    }

    @Test
    public void rollSendsTheRpcAndHandsTheTurnToTheOpponent() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            // The local result is 3, the opponent's 5, and the bet is 1000; the first checks
            // expect the left player to move and the right to wait.
            game.engine("bones_show", "3", "5", "Me", "Bob", "true", "1000");
            assertEquals("Moves", text(game, R.id.bones_left_player_status));
            assertEquals("Waiting", text(game, R.id.bones_right_player_status));
            game.tap(R.id.bones_roll);
            assertEquals(Collections.singletonList("rpc bones_roll"), game.rpcs("rpc bones_"));
            // The roll button is disabled straight after the tap, so a second roll cannot be sent
            // while the dice turn.
            assertFalse(game.view(R.id.bones_roll).isEnabled());
            rollEnds(game);
            assertEquals("Dropped out: 3", text(game, R.id.bones_left_player_status));
            assertEquals("Opponent's turn", text(game, R.id.bones_roll));
            assertEquals("Moves", text(game, R.id.bones_right_player_status));
        }
    }

    @Test
    public void afterTheSecondThrowTheHigherResultWinsAndATieSplitsTheBet() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            game.engine("bones_show", "3", "5", "Me", "Bob", "true", "1000");
            // The opponent's throw comes from the engine, so the duel ends without a tap; 5
            // against 3 gives Bob the whole 1000.
            game.engine("bones_roll", "1");
            rollEnds(game);
            assertEquals("Bob won 1000", text(game, R.id.bones_timer));
            assertEquals("Close", text(game, R.id.bones_roll));

            // Equal results of 4 with a bet of 1001: the split shown is 500 each, so the half is
            // rounded down (1001 / 2 = 500).
            game.engine("bones_show", "4", "4", "Me", "Bob", "true", "1001");
            game.engine("bones_roll", "1");
            rollEnds(game);
            assertEquals("Draw! Each gets 500", text(game, R.id.bones_timer));
            // The roll button now reads "Close"; the tap sends only bones_exit, and the screen's
            // views are gone afterwards.
            game.tap(R.id.bones_roll);
            assertEquals(Arrays.asList("rpc bones_exit"), game.rpcs("rpc bones_"));
            assertNull(game.view(R.id.bones_timer));
        }
    }
}
