/*
 * Walks the donate roulette. Creating it requests its data, and setData's 300 becomes the price
 * text. Two case items fill the list behind the all-prizes control. Opening sends
 * donate_openRoulette, after which the engine names the winning index and the take dialog shows
 * that item.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDonateRouletteTest {

    @Test
    public void spinShowsThePrizeTheEngineGivesAndAllPrizesListsThem() {
        try (DonateScreens shop = new DonateScreens()) {
            new GrandDonateRoulette();
            assertEquals(DonateScreens.list("rpc donate_getRouletteData"), shop.rpcs());
            shop.engine("donateRoulette_setData", "300");
            shop.engine("donateRoulette_addCaseItem", "Lamborghini", "ic_gc");
            shop.engine("donateRoulette_addCaseItem", "1000_GC", "ic_zc");
            shop.engine("donateRoulette_complete");
            assertEquals("300", shop.text(R.id.price_text));

            // The all-prizes view lists every added item, here 2, and its back button returns to
            // the roulette before the spin.
            shop.tap(R.id.donate_roulette_all_prizes_cb);
            assertEquals(2, ((RecyclerView) shop.view(R.id.donate_all_prizes_recycler)).getAdapter().getItemCount());
            shop.tap(R.id.donate_all_prizes_back_btn);

            shop.tap(R.id.donate_roulette_open_btn);
            assertEquals(DonateScreens.list("rpc donate_openRoulette"), shop.rpcs());
            // Index 0 picks the first item added, so after the 9.5 s pass the take dialog names
            // "Lamborghini".
            shop.engine("donateRoulette_setTrueItemId", "0");
            shop.pass(9500);
            assertEquals("Lamborghini", shop.text(R.id.halloween_take_name));
            shop.tap(R.id.halloween_take_btn);
            assertNull(shop.view(R.id.halloween_take_name));

            shop.tap(R.id.donate_roulette_close_btn);
            assertNull(shop.view(R.id.donate_roulette_recycler));
        }
    }
}
