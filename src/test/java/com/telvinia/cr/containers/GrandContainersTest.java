/*
 * Tests of the container auction screens, both opened by engine calls. The list screen shows the
 * balance and one adapter row per container. The single-container screen keeps a bet input that
 * starts from the last bet; plus buttons add to it, and updates from the engine change it only for
 * the open container. A bet goes out only after the confirmation panel is accepted, and it uses
 * the amount fixed when that panel opened. The countdown test advances the clock one frame at a
 * time so layout happens between ticks.
 */
package com.telvinia.cr.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import formatting.NumberFormatter;
import testing.Wait;

/** The container auction ("containersList", "containers"), opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandContainersTest {

    /**
     * Two earlier bets as JSON arrays, reused as the bet history in each auction test.
     */
    private static final String BETS = "[[3000,1717686881,\"Player_One\"],[2000,1717682881,\"Player_Two\"]]";

    /**
     * Casts to TextView, so a missing view fails with an exception.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void listShowsBalanceAndContainers() {
        try (GameScreen game = new GameScreen()) {
            game.engine("containersList_open", "1000", "[[10000,5523,1,\"Gold\",\"\"],[20000,5574,2,\"Silver\",\"\"]]");
            // The balance is compared through NumberFormatter, so the test follows whatever
            // grouping the formatter uses.
            assertEquals(NumberFormatter.format(1000), text(game, R.id.c_balance_text));
            // Two JSON entries give exactly two rows in the container list.
            assertEquals(2, ((RecyclerView) game.view(R.id.c_list)).getAdapter().getItemCount());
            game.tap(R.id.containers_close);
            // After close the list view is no longer on the screen.
            assertTrue(game.view(R.id.c_list) == null);
        }
    }

    @Test
    public void plusButtonsAddToTheLastBetAndConfirmationSendsTheBet() {
        try (GameScreen game = new GameScreen()) {
            // Container 7 is opened with a last bet of 100000, which is the number later checks
            // expect in the last bet field.
            game.engine("containers_open", "7", "5000000", "100000", "5520", BETS);
            // The first plus button adds 50000 to the 100000 last bet, giving 150000 in the input.
            game.tap(R.id.c_plus_0);
            assertEquals("150000", text(game, R.id.c_bet_input));
            // Make bet only opens the confirmation panel with the amount; nothing goes to the
            // engine until the panel's function button is tapped.
            game.tap(R.id.containers_make_bet);
            assertEquals(NumberFormatter.format(150000), text(game, R.id.cc_bet));
            assertTrue(game.rpcs("rpc containers_").isEmpty());
            game.tap(R.id.cc_func_btn);
            // The rpc carries the container id and the amount: 7 and 150000.
            assertEquals(Collections.singletonList("rpc containers_makeBet 7 150000"), game.rpcs("rpc containers_"));
        }
    }

    @Test
    public void cancelSendsNothingAndOtherContainersUpdatesAreIgnored() {
        try (GameScreen game = new GameScreen()) {
            game.engine("containers_open", "7", "5000000", "100000", "5520", BETS);
            // An update for container 8 is ignored while 7 is open, so the last bet stays 100000.
            game.engine("containers_updateLastBet", "8", "900000", "[]");
            assertEquals(NumberFormatter.format(100000), text(game, R.id.c_last_bet));
            // An update for the open container 7 moves the input to the new last bet, 200000.
            game.engine("containers_updateLastBet", "7", "200000", BETS);
            assertEquals("200000", text(game, R.id.c_bet_input));
            game.tap(R.id.containers_make_bet);
            // Closing the confirmation instead of accepting sends nothing.
            game.tap(R.id.cc_close_btn);
            assertTrue(game.rpcs("rpc containers_").isEmpty());
        }
    }

    @Test
    public void theConfirmedBetIsSentThoughAnotherBetArrivesMeanwhile() {
        try (GameScreen game = new GameScreen()) {
            game.engine("containers_open", "7", "5000000", "100000", "5520", BETS);
            game.tap(R.id.containers_make_bet);
            // The new last bet arrives after the confirmation panel opened with 100000; accepting
            // still sends 100000, so the panel's amount is fixed when it opens.
            game.engine("containers_updateLastBet", "7", "200000", BETS);
            game.tap(R.id.cc_func_btn);
            assertEquals(Collections.singletonList("rpc containers_makeBet 7 100000"), game.rpcs("rpc containers_"));
        }
    }

    @Test
    public void theCountdownTicksOnTheScreen() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            game.engine("containers_open", "7", "5000000", "100000", "5520", BETS);
            // frames pass meanwhile: the screen is laid out between the ticks, as on a device
            Wait.until(() -> {
                game.pass(16);
                return "8".equals(text(game, R.id.c_time_3));
            });
            // The four digit views read together as 9158 once the last one has ticked to 8.
            assertEquals("9158", text(game, R.id.c_time_0) + text(game, R.id.c_time_1)
                    + text(game, R.id.c_time_2) + text(game, R.id.c_time_3));
            game.engine("containers_close");
        }
    }
}
