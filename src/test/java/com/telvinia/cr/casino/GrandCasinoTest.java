/*
 * Tests of the casino games opened from the hub: blackjack, the slot machine, the prize and
 * Russian roulettes, and the dice start. Each test opens a GameScreen in try-with-resources and
 * feeds it engine calls by name with string arguments. It then taps views by resource id and moves
 * the clock with pass. The checks read the texts and visibilities shown, and the rpc lines the
 * screen sends back, filtered by prefix. Order matters: coins and bet limits are set before the
 * game that shows them opens, and pass gives timed animations and spins room to finish before a
 * result is checked.
 */
package com.telvinia.cr.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** The casino hub ("grandCasino") and the games it opens on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCasinoTest {

    /**
     * Casts the view to TextView, so a missing view or one of another kind fails the test with an
     * exception instead of returning a value.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * A thin wrapper over game.view, used where only the panel's visibility is checked.
     */
    private static View panel(GameScreen game, int panel) {
        return game.view(panel);
    }

    @Test
    public void blackjackBetThenTheTableHits() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_setCoins", "5000");
            game.engine("grandCasino_initBlackJackSetBet");
            // Limits are 100 to 50000 while the player holds 5000 coins, so the max button below
            // is expected to fill in the table maximum, not the coin count.
            game.engine("blackJackSetBet_setMinAndMaxBet", "100", "50000");
            game.tap(R.id.bj_set_bet_max);
            assertEquals("50000", text(game, R.id.bj_set_bet_input));
            game.tap(R.id.bj_set_bet_play);
            // The bet amount travels as text in the rpc, and exactly one play call must go out.
            assertEquals(Collections.singletonList("rpc blackJackSetBet_play 50000"), game.rpcs("rpc blackJackSetBet_"));

            game.engine("grandCasino_closeBlackJackSetBet");
            // Half a second passes between closing the bet panel and opening the table.
            game.pass(500);
            game.engine("grandCasino_initBlackJack");
            game.engine("blackJack_addCard", "false", "");
            // The assertion two lines down expects the second argument, 17, to be what the
            // player's points label shows.
            game.engine("blackJack_setPoints", "10", "17");
            // One addCard call gives exactly one card bitmap in the player's stack.
            assertEquals(1, ((BlackJackStackView) game.view(R.id.bj_player_cards)).bitmaps.size());
            assertEquals("17", text(game, R.id.bj_player_points));
            game.tap(R.id.bj_hit);
            // Keeps the hit and the close taps more than a second apart before the second tap.
            game.pass(1100);
            game.tap(R.id.bj_table_close);
            assertEquals(Arrays.asList("rpc blackJack_hit", "rpc blackJack_close"), game.rpcs("rpc blackJack_"));
        }
    }

    /**
     * With no coins and no limits set, pressing play on an untouched bet panel must send nothing.
     */
    @Test
    public void anEmptyBetIsNotPlayed() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_initBlackJackSetBet");
            game.tap(R.id.bj_set_bet_play);
            assertTrue(game.rpcs("rpc blackJackSetBet_").isEmpty());
        }
    }

    @Test
    public void blackjackOpenedAgainWhileItClosesStaysOnTheTable() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_initBlackJack");
            // The close and the reopen go out back to back with no time passing between them, so
            // the reopen lands while the close is still under way. Only after the 1000 ms pass can
            // the table show it survived by updating its points.
            Engine.deliver("grandCasino_closeBlackJack");
            Engine.deliver("grandCasino_initBlackJack");
            game.pass(1000);
            game.engine("blackJack_setPoints", "10", "17");
            assertEquals("17", text(game, R.id.bj_player_points));
        }
    }

    @Test
    public void slotMachineSpinsOnceAndShowsTheWin() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_setCoins", "5000");
            game.engine("grandCasino_initSlotMachine");
            game.engine("grandCasino_showSlotMachine");
            assertEquals("Chips: 5000", text(game, R.id.slot_machine_coins_full));
            game.tap(R.id.slot_machine_buy_button);
            // The spin result is "250000" won and "255000" chips afterwards, which the later
            // checks expect as "250000 $" and "Chips: 255000".
            game.engine("slotMachine_runSlotMachine", "0", "0", "0", "250000", "true", "true", "255000");
            // A second tap while the reels run must not buy again; the singleton check below
            // proves only one buy went out.
            game.tap(R.id.slot_machine_buy_button);
            assertEquals(Collections.singletonList("rpc slotMachine_buy"), game.rpcs("rpc slotMachine_"));
            // Ten seconds of clock let the spin finish so the victory panel can appear.
            game.pass(10000);
            assertEquals(View.VISIBLE, panel(game, R.id.grand_victory_win).getVisibility());
            assertEquals("250000 $", text(game, R.id.grand_price_text));
            assertEquals("Chips: 255000", text(game, R.id.slot_machine_coins_full));
            game.tap(R.id.grand_repeat_button);
            // Repeat from the victory panel sends a second buy, giving two in all.
            assertEquals(2, game.rpcs("rpc slotMachine_buy").size());
        }
    }

    @Test
    public void slotMachineExitsWhenTheEngineDoesNotSpin() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_initSlotMachine");
            game.engine("grandCasino_showSlotMachine");
            game.tap(R.id.slot_machine_buy_button);
            game.tap(R.id.slot_machine_exit_button);
            assertEquals(Arrays.asList("rpc slotMachine_buy", "rpc slotMachine_exit"), game.rpcs("rpc slotMachine_"));
        }
    }

    @Test
    public void prizeRouletteShowsThePrizeWhenTheWheelStops() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_initRoulette");
            game.engine("grandCasino_showRoulette");
            game.tap(R.id.grand_roulette_run);
            assertEquals(Collections.singletonList("rpc roulette_run"), game.rpcs("rpc roulette_"));
            // After the wheel stops at six seconds, the second argument, "Car", is expected as the
            // prize text.
            game.engine("roulette_startWheel", "3", "Car", "true");
            game.pass(6000);
            assertEquals(View.VISIBLE, panel(game, R.id.grand_victory_win).getVisibility());
            assertEquals("Car", text(game, R.id.grand_price_text));
            game.tap(R.id.grand_close_button);
            // The roulette's exit uses the slot machine's exit button id; its rpc is the second
            // one after run, and exiting must clear GrandCasino.instance.roulette.
            game.tap(R.id.slot_machine_exit_button);
            assertEquals("rpc roulette_exit", game.rpcs("rpc roulette_").get(1));
            assertNull(GrandCasino.instance.roulette);
        }
    }

    @Test
    public void russianRouletteBetsOnTheChosenCellAndRepeats() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_setCoins", "5000");
            game.engine("grandCasino_initRussianRoulette");
            game.engine("grandCasino_showRussianRoulette");
            game.tap(R.id.russian_roulette_bet_button);
            // Betting before any cell is chosen sends nothing.
            assertTrue(game.rpcs("rpc russianRoulette_").isEmpty());
            game.tap(R.id.i_slot4);
            game.tap(R.id.russian_roulette_bet_button);
            // Tapping i_slot4 bets on index 3, so the cell number sent is one less than the digit
            // in the view id.
            assertEquals(Collections.singletonList("rpc russianRoulette_bet 3"), game.rpcs("rpc russianRoulette_"));
            game.engine("russianRoulette_setBet", "1000");
            View cell = game.view(R.id.i_slot4);
            // The cell's text child, found by the tag "text", shows the 1000 bet grouped as "1
            // 000".
            assertEquals("1 000", ((TextView) cell.findViewWithTag("text")).getText().toString());

            game.engine("russianRoulette_startWheel", "3", "2000", "true");
            game.pass(5000);
            assertEquals(View.VISIBLE, panel(game, R.id.grand_victory_win).getVisibility());
            // A win of 2000 is shown with a leading "+ ".
            assertEquals("+ 2000", text(game, R.id.grand_price_text));
            game.tap(R.id.grand_repeat_button);
            assertEquals("rpc russianRoulette_repeat", game.rpcs("rpc russianRoulette_").get(1));
            // Repeat sends the second rpc and hides the cell's bet text until a new bet is set.
            assertEquals(View.GONE, cell.findViewWithTag("text").getVisibility());
        }
    }

    @Test
    public void diceStartShowsTheFixedBetAndStarts() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandCasino_setCoins", "700");
            game.engine("grandCasino_initDicesStart");
            game.engine("grandCasino_showDicesStart");
            // The label reads 3333 while the player holds 700 coins, so the fixed bet shown does
            // not come from the coin count.
            assertEquals("Fixed bet: 3333", text(game, R.id.grand_bones_fix_bet));
            game.tap(R.id.grand_bones_start_button);
            game.tap(R.id.slot_machine_exit_button);
            assertEquals(Arrays.asList("rpc diceStart_start", "rpc diceStart_exit"), game.rpcs("rpc diceStart_"));
            // Exit sends diceStart_exit after start and clears GrandCasino.instance.bonesStart.
            assertNull(GrandCasino.instance.bonesStart);
        }
    }
}
