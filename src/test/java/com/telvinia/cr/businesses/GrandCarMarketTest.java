/*
 * Drives the car market screens. carMarket_show brings up the sale card with price, name, seller,
 * plate and a test-drive flag. The tests cover its three buttons, hiding it with the HUD, closing
 * it and showing it again during a close, and the separate test-drive offer with its buy button.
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
public class GrandCarMarketTest {

    @Test
    public void aCarOnSaleIsShownAndBoughtOrTestDriven() {
        try (BusinessesGame game = new BusinessesGame()) {
            // The price is grouped and followed by a dollar sign: 1500000 becomes "1 500 000 $".
            game.engine("carMarket_show", "1500000", "BMW M5", "John Smith", "A777AA", "true");
            assertEquals("BMW M5", game.text(R.id.car_name));
            assertEquals("1 500 000 $", game.text(R.id.car_price));
            assertEquals("A777AA", game.text(R.id.car_number));

            game.tap(R.id.car_show_pts);
            game.tap(R.id.car_test_drive);
            game.tap(R.id.car_buy);
            // Each button sends its own call, with no arguments, in the order tapped.
            assertEquals(game.list("rpc carMarket_showPts", "rpc carMarket_testDrive", "rpc carMarket_buy"), game.rpcs());

            game.engine("carMarket_close");
            // The card is checked as gone only after a second of looper time, because closing does
            // not remove it at once.
            game.idle(1000);
            assertNull(game.view(R.id.car_name));
        }
    }

    @Test
    public void theTestDriveButtonShowsOnlyForADromTestDrive() {
        try (BusinessesGame game = new BusinessesGame()) {
            // With the last argument false, no test-drive button is shown.
            game.engine("carMarket_show", "900000", "Lada", "Ivan", "B123BC", "false");
            assertNull(game.view(R.id.car_test_drive));
        }
    }

    @Test
    public void theCarMarketHidesWhileTheHudIsHidden() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("carMarket_show", "900000", "Lada", "Ivan", "B123BC", "true");
            // Hiding the HUD through PauseDispatcher hides the card, and showing the HUD again
            // brings back the same data.
            pause.PauseDispatcher.getInstance().setHudHidden(true);
            assertNull(game.view(R.id.car_name));
            pause.PauseDispatcher.getInstance().setHudHidden(false);
            assertEquals("Lada", game.text(R.id.car_name));
        }
    }

    @Test
    public void theTestDriveOfferBuysTheCarAndGoesAway() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("carMarket_testDriveButton", "Test drive: BMW M5", "25000");
            assertEquals("Test drive: BMW M5", game.text(R.id.text_view));
            // Here the dollar sign comes first and the price is grouped: 25000 becomes "Buy for
            // $25 000".
            assertEquals("Buy for $25 000", game.text(R.id.text_view_price));

            // Buying sends one call and removes the offer.
            game.tap(R.id.test_drive_buy_btn);
            assertEquals(game.list("rpc carMarket_buyTestDriveCar"), game.rpcs());
            assertNull(game.view(R.id.text_view));
        }
    }

    @Test
    public void aCarShownAgainWhileTheLastOneClosesStaysShown() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("carMarket_show", "900000", "Lada", "Ivan", "B123BC", "true");
            // Delivered without idling in between, so the new show arrives while the close is
            // still pending. After a second the new car is the one shown.
            Engine.deliver("carMarket_close");
            Engine.deliver("carMarket_show", "1500000", "BMW M5", "John Smith", "A777AA", "true");
            game.idle(1000);
            assertEquals("BMW M5", game.text(R.id.car_name));
        }
    }
}
