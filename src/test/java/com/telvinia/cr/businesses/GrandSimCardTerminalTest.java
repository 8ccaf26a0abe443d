/*
 * Tests the SIM number terminal, which the engine opens with the player's own number and a flag,
 * then fills with numbers on sale page by page. Opening requests the first page with a sort code
 * and sends setAntiPause true. Choosing a number, selling the own number at a typed price, or
 * taking it off sale each ends in one remote call. Closing after a sale sends setAntiPause false
 * and removes the terminal.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSimCardTerminalTest {

    @Test
    public void aNumberOnSaleIsBoughtAfterTheConfirmation() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("simCardTerminal_show", "5551234", "false");
            // The data request carries page 1 and the sort in effect, 0 at opening.
            assertEquals(game.list("rpc simCardTerminal_getData 1 0", "rpc setAntiPause true"), game.rpcs());
            game.engine("simCardTerminal_addItem", "7770001", "150000", "Gold");
            game.engine("simCardTerminal_addItem", "1234567", "20000", "Plain");
            // Rows appear once simCardTerminal_complete ends the batch of items.
            game.engine("simCardTerminal_complete");
            assertEquals("5551234", game.text(R.id.sct_number));
            assertEquals(2, game.rows(R.id.numbers_recycler));

            game.tapRow(R.id.numbers_recycler, 0);
            // Choosing a row replaces the list with the confirmation view of that number.
            assertNull(game.view(R.id.numbers_recycler));
            assertEquals("7770001", game.text(R.id.sct_sub_title));
            // 150000 is shown grouped, with the currency sign first.
            assertEquals("$ 150 000", game.text(R.id.sct_price));
            game.tap(R.id.sct_complete_btn);
            // The buy call sends the number and its price as the row gave them.
            assertEquals(game.list("rpc simCardTerminal_buy 7770001 150000"), game.rpcs());
        }
    }

    @Test
    public void theOwnNumberIsSoldForThePriceEnteredAndANoPriceIsRefused() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("simCardTerminal_show", "5551234", "false");
            game.rpcs();
            game.tap(R.id.sct_sell);
            game.tap(R.id.sct_sell_btn);
            // An empty price field is refused with a toast before any confirmation.
            assertEquals("Enter an amount", game.toast());

            ((android.widget.EditText) game.view(R.id.sct_price_input)).setText("30000");
            game.tap(R.id.sct_sell_btn);
            // The confirmation names the player's own number.
            assertEquals("5551234", game.text(R.id.sct_sub_title));
            game.tap(R.id.sct_complete_btn);
            // Completing the sale also closes the terminal, hence setAntiPause false.
            assertEquals(game.list("rpc simCardTerminal_sell 30000", "rpc setAntiPause false"), game.rpcs());
            assertNull(game.view(R.id.sct_number));
        }
    }

    @Test
    public void aNumberOnSaleIsTakenOffAndTheSortReloadsFromTheFirstPage() {
        try (BusinessesGame game = new BusinessesGame()) {
            // With the flag true, the own number is the one listed here and the test can take it
            // off sale.
            game.engine("simCardTerminal_show", "5551234", "true");
            game.engine("simCardTerminal_addItem", "5551234", "90000", "Mine");
            game.engine("simCardTerminal_complete");
            game.rpcs();
            game.tap(R.id.sct_unsell);
            // The unsell call goes out after a delay, so the screen is idled for it.
            game.idle(1000);
            assertEquals(game.list("rpc simCardTerminal_unsell"), game.rpcs());
            // Taking the number off sale empties the list.
            assertEquals(0, game.rows(R.id.numbers_recycler));

            game.tap(R.id.sct_sort_container);
            game.tap(R.id.sct_sort_price_big);
            assertEquals("Expensive first", game.text(R.id.sct_sort));
            // Changing the sort reloads from page 1 with sort code 2, the one labelled "Expensive
            // first".
            assertEquals(game.list("rpc simCardTerminal_getData 1 2"), game.rpcs());
        }
    }
}
