/*
 * Tests of the china roulette. Building it asks the engine for data, and the engine answers with
 * the price, the case items and a complete call. The open button then asks the engine to spin, and
 * setTrueItemId tells the strip which item to stop on. While it spins the open button is disabled
 * and close has no effect; when it stops, the prize panel shows the chosen item until take is
 * tapped. Each rpcs call returns only the calls made since the previous one, so each check covers
 * one step.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandChinaRouletteTest {

    /**
     * Builds the roulette and feeds it a price of 500 and two items, Gold and Zombie_Coin, in that
     * order; the tests index the items by that order.
     */
    private static void fill(DonateScreens shop) {
        new GrandChinaRoulette();
        assertEquals(DonateScreens.list("rpc china_getRouletteData"), shop.rpcs());
        shop.engine("chinaRoulette_setData", "500");
        shop.engine("chinaRoulette_addCaseItem", "ic_gc", "Gold", "-16128");
        shop.engine("chinaRoulette_addCaseItem", "ic_zc", "Zombie_Coin", "-7617718");
        shop.engine("chinaRoulette_complete");
    }

    @Test
    public void spinAsksTheEngineAndShowsThePrizeItPicks() {
        try (DonateScreens shop = new DonateScreens()) {
            fill(shop);
            assertEquals("500", shop.text(R.id.price_text));
            RecyclerView strip = shop.view(R.id.donate_roulette_recycler);
            // The strip holds more entries than the two items sent, so items repeat along it.
            assertTrue(strip.getAdapter().getItemCount() > 2);

            shop.tap(R.id.donate_roulette_open_btn);
            assertEquals(DonateScreens.list("rpc china_openRoulette"), shop.rpcs());

            // Index 1 is the second item sent, Zombie_Coin, which the prize panel must show once
            // the strip stops.
            shop.engine("chinaRoulette_setTrueItemId", "1");
            assertFalse(shop.view(R.id.donate_roulette_open_btn).isEnabled());
            shop.tap(R.id.donate_roulette_close_btn);
            // A close tap while the strip moves is ignored, and the roulette stays open.
            assertNotNull("no closing while it spins", shop.view(R.id.donate_roulette_recycler));

            // 9.5 seconds pass frame by frame so the drifting strip comes to rest and the prize
            // panel opens.
            shop.pass(9500);
            assertEquals("Zombie_Coin", shop.text(R.id.bp_title));
            shop.tap(R.id.take_btn);
            assertNull(shop.view(R.id.take_btn));
            // Taking the prize closes the panel and enables the open button again.
            assertTrue(shop.view(R.id.donate_roulette_open_btn).isEnabled());

            shop.tap(R.id.donate_roulette_close_btn);
            assertNull(shop.view(R.id.donate_roulette_recycler));
            // Neither take nor close sends anything to the engine.
            assertEquals(DonateScreens.list(), shop.rpcs());
        }
    }

    @Test
    public void allPrizesListsWhatTheEngineSent() {
        try (DonateScreens shop = new DonateScreens()) {
            fill(shop);
            shop.tap(R.id.donate_roulette_all_prizes_cb);
            RecyclerView prizes = shop.view(R.id.donate_all_prizes_recycler);
            // The all-prizes list shows exactly the two items the engine sent, with no repeats.
            assertEquals(2, prizes.getAdapter().getItemCount());
            shop.tap(R.id.donate_all_prizes_back_btn);
            assertNull(shop.view(R.id.donate_all_prizes_recycler));
        }
    }

    @Test
    public void aSpinAnsweredAfterTheRouletteClosedMakesNoNewOne() {
        try (DonateScreens shop = new DonateScreens()) {
            shop.engine("chinaRoulette_setData", "500");
            // The engine's data call alone, with no roulette built first, still leads to the data
            // request.
            assertEquals(DonateScreens.list("rpc china_getRouletteData"), shop.rpcs());
            shop.engine("chinaRoulette_addCaseItem", "ic_gc", "Gold", "-16128");
            shop.engine("chinaRoulette_complete");
            shop.tap(R.id.donate_roulette_open_btn);
            shop.tap(R.id.donate_roulette_close_btn);
            assertNull(shop.view(R.id.donate_roulette_recycler));

            // An answer that arrives after the roulette has closed must not reopen it; the only
            // rpc in this span is the earlier open request.
            shop.engine("chinaRoulette_setTrueItemId", "0");
            assertNull(shop.view(R.id.donate_roulette_recycler));
            assertEquals(DonateScreens.list("rpc china_openRoulette"), shop.rpcs());
        }
    }
}
