/*
 * Tests the carnival window through the grandCarnival_open event, which carries the balance,
 * ticket counts, a prize list and three stalls. The tests tap through buying, bargaining and using
 * a ticket on the stall that has a price, and they read the text and visibility the stalls
 * produce. They also check that closing leaves the questions page before the window, and that the
 * window sends setAntiPause false when it closes.
 */
package com.telvinia.cr.events.carnival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The carnival ("grandCarnival"): the stalls, buying, bargaining, a ticket, the questions page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCarnivalTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * The second stall [2,"Stall_B","t",1,80,100,5000,false] supplies the price 80, the base price
     * 100 and the bargain cost 5000 that the first test reads.
     */
    private static void open(GameScreen game) {
        game.engine("grandCarnival_open", "3600", "150000", "300", "2", "3", "1", "5",
                "[[\"Car\",\"veh_1\"],[\"Cap\",\"accs_1\"],[\"Hat\",\"accs_2\"]]",
                "[[1,\"Stall_A\",\"t\",2,0,0,0,false],[2,\"Stall_B\",\"t\",1,80,100,5000,false],[3,\"Stall_C\",\"t\",0,90,90,6000,false]]");
        game.idle();
    }

    @Test
    public void theStallOnSaleIsBoughtBargainedAndTicketed() {
        try (GameScreen game = new GameScreen()) {
            open(game);
            // Money is grouped with spaces and suffixed with " $".
            assertEquals("150 000 $", text(game, R.id.text_view_balance));
            assertEquals("Cap", text(game, R.id.text_view_main_prize2));
            assertEquals("2/3", text(game, R.id.text_view_tickets));
            // Because the current price 80 differs from the base 100, the base price stays
            // visible.
            assertEquals("80", text(game, R.id.text_view_current_price_slot2));
            assertEquals(View.VISIBLE, game.view(R.id.text_view_base_price_slot2).getVisibility());
            // The first stall has no buy button shown.
            assertEquals(View.GONE, game.view(R.id.btn_buy_slot1).getVisibility());
            assertEquals("5 000 $", text(game, R.id.text_view_cost_bargain));

            game.tap(R.id.btn_buy_slot2);
            // Buy opens a confirmation titled with the stall's name. clickBuy carries the stall id
            // 2.
            assertEquals("Buy Stall_B ?", text(game, R.id.text_view_title));
            game.tap(R.id.btnBuy);
            assertTrue(game.rpcs("rpc grandCarnival_").contains("rpc grandCarnival_clickBuy 2"));

            game.tap(R.id.btn_bargain);
            // Bargaining also waits for btnBuy to confirm, and pass(1100) is kept before that tap.
            game.pass(1100);
            game.tap(R.id.btnBuy);
            assertTrue(game.rpcs("rpc grandCarnival_").contains("rpc grandCarnival_clickBargain 2"));

            game.tap(R.id.btn_ticket);
            assertTrue(game.rpcs("rpc grandCarnival_").contains("rpc grandCarnival_useTicket 2"));
        }
    }

    @Test
    public void closeLeavesTheQuestionsPageFirstThenTheWindow() {
        try (GameScreen game = new GameScreen()) {
            open(game);
            game.tap(R.id.btn_faq);
            // The questions page groups digits with dots, unlike the main balance.
            assertEquals("10.000.000 $", text(game, R.id.text_view_cost1));
            game.pass(1100);
            game.tap(R.id.btnClose);
            game.pass(1000);
            // The first close returns to the main page, so the ticket count is shown again.
            assertEquals("2/3", text(game, R.id.text_view_tickets));
            game.pass(1100);
            game.tap(R.id.btnClose);
            assertNull(game.view(R.id.text_view_balance));
            // Closing the window also sends setAntiPause false.
            assertTrue(game.rpcs("rpc setAntiPause").contains("rpc setAntiPause false"));
        }
    }
}
