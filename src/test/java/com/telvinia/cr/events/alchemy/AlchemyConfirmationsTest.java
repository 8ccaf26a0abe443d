/*
 * Opens each of the event's confirmation views by constructing it with a price and its callbacks,
 * then taps its buttons on the HUD. Each test checks which callback the tap ran and that the view
 * was removed afterwards. Construction alone puts the view up; game.idle() lets the main looper
 * run before the views are looked up. One counter is shared by both dialogs of the first test, so
 * each assert there counts the calls made so far.
 */
package com.telvinia.cr.events.alchemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.events.alchemy.views.GrandAlchemyBookSkip;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyChanNextLevel;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyShopBuy;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyShopBuyLocator;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

/** The event's pages open these (GrandAlchemyEventTest); here each is opened directly, as a page would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlchemyConfirmationsTest {

    @Test
    public void buyRunsThePurchaseAndCloseDoesNot() {
        try (GameScreen game = new GameScreen()) {
            AtomicInteger bought = new AtomicInteger();
            // A price of 0 hides the gc price text instead of showing a zero.
            new GrandAlchemyBookSkip(0, bought::incrementAndGet);
            game.idle();
            assertEquals(View.GONE, game.view(R.id.gc_price_text).getVisibility());
            game.tap(R.id.alchemy_confirm_close);
            // Closing leaves the counter at 0, so the close button did not run the purchase.
            assertEquals(0, bought.get());

            // The counter is reused here, so its value after this dialog also confirms the earlier
            // close added nothing.
            new GrandAlchemyChanNextLevel(250, bought::incrementAndGet);
            game.idle();
            assertEquals("250", ((TextView) game.view(R.id.price_text)).getText().toString());
            game.tap(R.id.alchemy_confirm_yes);
            // The counter went from 0 to 1, so the yes button ran the purchase exactly once.
            assertEquals(1, bought.get());
            // Once yes is tapped the price text, and with it the dialog, is gone from the
            // activity.
            assertNull(game.activity.findViewById(R.id.price_text));
        }
    }

    @Test
    public void aLocatorIsBoughtOrTakenForAnAd() {
        try (GameScreen game = new GameScreen()) {
            AtomicInteger bought = new AtomicInteger();
            AtomicInteger watched = new AtomicInteger();
            // The locator takes a price and two callbacks, the first for buying and the second for
            // the ad.
            new GrandAlchemyShopBuyLocator(40, bought::incrementAndGet, watched::incrementAndGet);
            game.idle();
            assertEquals("40", ((TextView) game.view(R.id.gc_price_text)).getText().toString());
            // The ad button runs only the second callback: bought stays 0 and watched becomes 1.
            game.tap(R.id.ny_watch_ad);
            assertEquals(0, bought.get());
            assertEquals(1, watched.get());
            // ny_or disappearing shows the whole dialog was removed, not just the tapped button.
            assertNull(game.activity.findViewById(R.id.ny_or));
        }
    }

    @Test
    public void anItemShowsOnlyThePricesItHasAndIsBought() {
        try (GameScreen game = new GameScreen()) {
            AtomicInteger bought = new AtomicInteger();
            // The item shows only one of its prices: the gc price container is hidden while the
            // candies price reads 150.
            new GrandAlchemyShopBuy(new yk.AlchemyShopItem(7, "", "Cauldron", 2, 0, 0, 150), bought::incrementAndGet);
            game.idle();
            assertEquals(View.GONE, game.view(R.id.ny_gc_price_container).getVisibility());
            assertEquals("150", ((TextView) game.view(R.id.candies_price_text)).getText().toString());
            game.tap(R.id.ny_buy_btn);
            assertEquals(1, bought.get());
            // Buying runs the callback once and removes the item view, item_name_0 included.
            assertNull(game.activity.findViewById(R.id.item_name_0));
        }
    }
}
