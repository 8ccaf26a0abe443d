/*
 * Tests the bingo window through engine events and taps: the opened field cells, ticket use and
 * purchase, the restart and premium purchases, row prizes, tasks, guaranteed rewards and a won
 * prize. open() sends bingo_open and then bingo_setData with a twelve-cell field. The tests
 * compare the exact ordered list of "rpc bingo_" strings, so an extra or reordered rpc fails them.
 */
package com.telvinia.cr.events.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** The bingo the engine opens (bingo_open): its field, tickets, purchases, rewards and prizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBingoTest {

    /**
     * Twelve cells where 1 marks an opened cell. Three cells are set, which is the "3" the first
     * test reads.
     */
    private static final String FIELDS = "[1,0,0,0,0,1,0,1,0,0,0,0]";

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    private static GameScreen open(String fields, int restartPrice) {
        GameScreen game = new GameScreen();
        game.engine("bingo_open", "7200");
        // The restart price is a parameter so that the restart test can read it back in
        // bingo_total_1_text.
        game.engine("bingo_setData", "false", "500", String.valueOf(restartPrice), "2", "5", "4", "100", fields);
        return game;
    }

    @Test
    public void useTicketOpensAFieldTheEngineSends() {
        try (GameScreen game = open(FIELDS, 300)) {
            // The "5" argument of setData appears as "/ 5".
            assertEquals("3", text(game, R.id.bingo_opened_standard_slots_count));
            assertEquals("/ 5", text(game, R.id.bingo_tickets_day_1));
            game.tap(R.id.bingo_use);
            game.engine("bingo_updateField", "2");
            game.engine("bingo_updateBalance", "3", "5", "3");
            // The engine's updateField and updateBalance, not the tap itself, raise the count from
            // 3 to 4 and set the balance to 3.
            assertEquals("4", text(game, R.id.bingo_opened_standard_slots_count));
            assertEquals("3", text(game, R.id.bingo_balance));
            assertEquals(Arrays.asList("rpc bingo_getData", "rpc bingo_useTicket"), game.rpcs("rpc bingo_"));
        }
    }

    @Test
    public void ticketsAreBoughtOnceConfirmed() {
        try (GameScreen game = open(FIELDS, 300)) {
            game.tap(R.id.bingo_buy);
            game.tap(R.id.bingo_plus_btn);
            game.tap(R.id.bingo_plus_btn);
            assertEquals("300", text(game, R.id.bingo_total_0_text));
            game.tap(R.id.bingo_confirm_btn);
            // Two plus taps make three tickets, and the total reads 300. The first confirm only
            // shows that count.
            assertEquals("3", text(game, R.id.bingo_tickets_text));
            game.pass(1100);
            game.tap(R.id.bingo_confirm_btn);
            // The buyTickets rpc goes out on the second confirm after pass(1100), as the second
            // bingo rpc after getData.
            assertEquals("rpc bingo_buyTickets 3", game.rpcs("rpc bingo_").get(1));
            game.engine("bingo_closeBuyTickets");
            // closeBuyTickets removes the purchase view.
            assertNull(game.view(R.id.bingo_plus_btn));
        }
    }

    @Test
    public void premiumIsBoughtAndAFullFieldRestarts() {
        try (GameScreen game = open("[1,1,1,1,1,1,1,1,1,1,1,1]", 300)) {
            // When all twelve cells are 1, the use button is hidden and the buy button turns into
            // a restart.
            assertEquals(View.GONE, game.view(R.id.bingo_use).getVisibility());
            assertEquals(game.activity.getString(R.string.bingo_restart), text(game, R.id.bingo_buy_text));
            game.tap(R.id.bingo_buy);
            assertEquals("300", text(game, R.id.bingo_total_1_text));
            game.tap(R.id.bingo_confirm_btn);
            game.tap(R.id.bingo_buy_premium);
            assertEquals("500", text(game, R.id.bingo_total_1_text));
            game.tap(R.id.bingo_confirm_btn);
            // The plain buy tab confirms a restart at 300, and the premium tab confirms a purchase
            // at 500. Each confirm sends exactly one rpc.
            assertEquals(Arrays.asList("rpc bingo_getData", "rpc bingo_restartGame", "rpc bingo_buyPremium"),
                    game.rpcs("rpc bingo_"));
        }
    }

    @Test
    public void aRowPrizeShowsWhenTapped() {
        try (GameScreen game = open(FIELDS, 300)) {
            game.engine("bingo_addDataPrizes", "1",
                    "[[\"Car\",\"ic_gc\",3],[\"Jet\",\"ic_gc\",4],[\"Cash\",\"ic_zc\",1],[\"Hat\",\"ic_zc\",2]]");
            android.view.ViewGroup top = game.view(R.id.bingo_standard_top_slots_container);
            // Child 1 of the top row maps to the second prize sent, "Jet".
            top.getChildAt(1).performClick();
            game.idle();
            assertEquals("Jet", text(game, R.id.item_name));
            game.tap(R.id.back_bt);
            assertNull(game.view(R.id.item_name));
        }
    }

    @Test
    public void tasksAndGuaranteedRewardsShow() {
        try (GameScreen game = open(FIELDS, 300)) {
            game.engine("bingo_setTasks", "[{\"name\":\"Drive_10_km\",\"progress\":3,\"needProgress\":10}]");
            assertEquals("Drive_10_km", text(game, R.id.dd_task_name));
            game.tap(R.id.bingo_rewards);
            game.engine("bingoRewards_show", "[[1,\"Gold\",\"ic_gc\",3,3,1],[2,\"Jet\",\"ic_gc\",4,12,0]]");
            // The first reward row is the entry with id 1. Its button claims the prize with that
            // id.
            assertEquals("Gold", text(game, R.id.event_row_title));
            game.tap(R.id.event_row_button);
            assertEquals(Arrays.asList("rpc bingo_getData", "rpc bingo_getRewards", "rpc bingo_claimGuaranteedPrize 1"),
                    game.rpcs("rpc bingo_"));
        }
    }

    @Test
    public void prizeWonShows() {
        try (GameScreen game = new GameScreen()) {
            game.engine("bingoPrize_show", "[[\"Car\",\"ic_gc\",3]]");
            assertEquals("Car", text(game, R.id.item_name));
            game.tap(R.id.back_bt);
            assertNull(game.view(R.id.back_bt));
            // A won prize shown without bingo_open sends no bingo rpc, not even getData.
            assertEquals(Collections.emptyList(), game.rpcs("rpc bingo_"));
        }
    }
}
