/*
 * Exercises the skin shop, which the engine opens either as a buying form or as a registration
 * form. The page arrows and the buy button send remote calls without changing the page themselves.
 * The buying form brackets its life with setAntiPause true and false. The registration form
 * changes the buy label to "Select" and hides the price and the exit button.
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
public class GrandClothesTest {

    @Test
    public void theShopPagesThroughSkinsAndBuysTheOneShown() {
        try (BusinessesGame game = new BusinessesGame()) {
            // Trace of the shown values: the first two arguments give the page label "2/5", and
            // the last one gives the skin name.
            game.engine("grandClothes_show", "5", "2", "101", "1500000", "Biker");
            assertEquals("2/5", game.text(R.id.ss_current_page));
            assertEquals("Biker", game.text(R.id.ss_text_skin_name));
            assertEquals("Buy", game.text(R.id.ss_button_buy));

            game.tap(R.id.ss_button_next_page);
            game.tap(R.id.ss_button_previous_page);
            game.tap(R.id.ss_button_buy);
            // The arrows only ask the engine for the next or previous page, and the order of calls
            // matches the order of taps.
            assertEquals(game.list("rpc setAntiPause true", "rpc grandClothes_nextPage", "rpc grandClothes_previousPage", "rpc grandClothes_buy"), game.rpcs());

            game.tap(R.id.ss_button_exit);
            assertEquals(game.list("rpc setAntiPause false"), game.rpcs());
            assertNull(game.view(R.id.ss_text_skin_name));
        }
    }

    @Test
    public void atRegistrationTheSkinIsChosenWithoutPriceOrExit() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("grandClothes_showAtRegistration", "3", "1", "7", "Student");
            assertEquals("Select", game.text(R.id.ss_button_buy));
            assertNull(game.view(R.id.ss_text_price));
            assertNull(game.view(R.id.ss_button_exit));

            // Opening the buying form over the registration one replaces the label and shows the
            // price again.
            game.engine("grandClothes_show", "3", "1", "7", "2500", "Student");
            assertEquals("Buy", game.text(R.id.ss_button_buy));
            // The regex strips ordinary, no-break (U+00A0) and narrow no-break (U+202F) spaces, so
            // "2500$" matches whichever grouping space the number formatting puts in.
            assertEquals("2500$", game.text(R.id.ss_text_price).replaceAll("[\\s\u00a0\u202f]", ""));
        }
    }
}
