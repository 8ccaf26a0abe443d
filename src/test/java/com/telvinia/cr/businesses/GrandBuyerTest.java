/*
 * Drives the buyer screen. The engine opens it with a name and two numbers, then sends the goods
 * as a JSON array of arrays. The tests cover the sorted list and its sort toggle, the count picker
 * with selling, the refusal toasts, a good's info panel, and a reopen during the close.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBuyerTest {

    /**
     * The fifth value of each good is its price, which the sort uses, and the third is the text
     * the info panel shows. A zero in Pearl's sixth value and in Shell's seventh value leads to
     * the two refusal toasts below.
     */
    static final String GOODS = "[[1,\"Fish\",\"Fresh fish\",\"\",120,5,10],[2,\"Pearl\",\"A rare pearl\",\"\",900,0,3],"
            + "[3,\"Shell\",\"A shell\",\"\",40,2,0]]";

    /**
     * Reads the names of the laid-out rows in list order, joined by spaces.
     */
    private static String names(BusinessesGame game) {
        android.view.ViewGroup list = (android.view.ViewGroup) game.view(R.id.buyer_list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.buyer_item_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void goodsAreSoldInTheChosenCount() throws Exception {
        try (BusinessesGame game = new BusinessesGame()) {
            // Opening asks the engine for the goods once. The last argument, 125, is what the
            // countdown below shows as 02:05.
            game.engine("buyer_open", "Fisherman", "5000", "125");
            game.idle(300);
            assertEquals(game.list("rpc buyer_getData"), game.rpcs());
            game.engine("buyer_setItems", GOODS);
            assertEquals("Fisherman", game.text(R.id.buyer_name));
            // The countdown is updated by a timer, so the test waits for the label and checks only
            // the "02:0" prefix, since the seconds keep ticking.
            testing.Wait.until(() -> game.text(R.id.buyer_time).startsWith("Prices change in 02:0"));
            assertEquals("Prices change in 02:0", game.text(R.id.buyer_time).substring(0, 21));
            // The default sort is highest price first: 900, 120, 40.
            assertEquals("Pearl Fish Shell", names(game));

            // Row 1 is Fish. The count starts at 1, so the first total is 120, and two plus
            // presses give a count of 3 and a total of 360.
            game.tapRow(R.id.buyer_list, 1);
            assertEquals("Fish", game.text(R.id.buyer_title));
            assertEquals("120", game.text(R.id.buyer_total_0_text));
            game.tap(R.id.buyer_plus_btn);
            game.tap(R.id.buyer_plus_btn);
            assertEquals("3", game.text(R.id.buyer_count_text));
            assertEquals("360", game.text(R.id.buyer_total_1_text));
            game.tap(R.id.buyer_sell_btn);
            // Selling sends the good's id and the count, then closes the picker.
            assertEquals(game.list("rpc buyer_sell 1 3"), game.rpcs());
            assertNull(game.view(R.id.buyer_count_text));
        }
    }

    @Test
    public void goodsNotOwnedOrOverTheLimitAreNotOfferedAndTheSortTurns() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("buyer_open", "Fisherman", "5000", "45");
            game.engine("buyer_setItems", GOODS);
            // Row 0 is Pearl and row 2 is Shell. Each is refused with its own toast, and no count
            // picker opens.
            game.tapRow(R.id.buyer_list, 0);
            assertEquals("You have none of these to sell", game.toast());
            game.tapRow(R.id.buyer_list, 2);
            assertEquals("The buyer takes no more of these today", game.toast());
            assertNull(game.view(R.id.buyer_count_text));

            // Tapping the sort label flips the order to cheapest first: Shell 40, Fish 120, Pearl
            // 900.
            game.tap(R.id.buyer_sort_text);
            assertEquals("Cheap first", game.text(R.id.buyer_sort_text));
            assertEquals("Shell Fish Pearl", names(game));
        }
    }

    @Test
    public void theInfoOfAGoodShowsItsDescription() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("buyer_open", "Fisherman", "5000", "45");
            game.engine("buyer_setItems", GOODS);
            ((android.view.ViewGroup) game.view(R.id.buyer_list)).getChildAt(0).findViewById(R.id.buyer_item_info).performClick();
            // The info button inside the row is clicked directly and the looper runs briefly, so
            // the description panel shows. A tap on the background hides it.
            game.idle(100);
            assertEquals("A rare pearl", game.text(R.id.buyer_desc));
            game.tap(R.id.buyer_bg_view);
            assertNull(game.view(R.id.buyer_desc));
        }
    }

    @Test
    public void aBuyerOpenedAgainWhileTheLastFadesStaysAndSortsAfresh() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("buyer_open", "Fisherman", "5000", "45");
            game.engine("buyer_setItems", GOODS);
            game.tap(R.id.buyer_sort_text);
            // Close and open are delivered without letting the looper run in between, so the
            // reopen arrives while the close is still pending. The screen stays, and its sort is
            // back to the default although the earlier tap had flipped it.
            Engine.deliver("buyer_close");
            Engine.deliver("buyer_open", "Fisherman", "5000", "45");
            game.engine("buyer_setItems", GOODS);
            game.idle(1000);
            assertEquals("Expensive first", game.text(R.id.buyer_sort_text));
            assertEquals("Pearl Fish Shell", names(game));
        }
    }
}
