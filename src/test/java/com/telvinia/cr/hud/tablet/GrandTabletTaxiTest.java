/*
 * Drives the taxi and taxi-driver apps. The engine resends tablet_openTaxi with the first argument
 * picking the screen (0 routes, 1 price confirmation, 3 a driver assigned), followed by balance,
 * driver count, price, class, a number, driver name and routes as JSON; tests check what each
 * screen shows and what taps send.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import formatting.NumberFormatter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletTaxiTest {

    @Test
    public void aTaxiIsOrderedInItsClassAndCancelledWhileWaiting() {
        try (TabletGame game = new TabletGame()) {
            // Routes are JSON pairs of id and name; the balance is shown through NumberFormatter.
            game.engine("tablet_openTaxi", "0", "5000", "12", "0", "0", "0", "", "[[1,\"Airport\"],[2,\"Center\"]]");
            assertEquals(NumberFormatter.format(5000), game.text(R.id.td_balance));
            assertEquals("12", game.text(R.id.taxi_drivers));
            assertEquals(TabletGame.list("Airport", "Center"), game.column(R.id.taxi_routes_list, R.id.taxi_route_name));
            // The class is sent as soon as it is tapped (comfort is 1), and a route by its id, not
            // its row: row 1 sends 2.
            game.tap(R.id.taxi_class_comfort);
            game.tapRow(R.id.taxi_routes_list, 1);
            assertEquals(TabletGame.list("rpc taxi_selectClass 1", "rpc taxi_openCategory 2"), game.rpcs());

            game.engine("tablet_openTaxi", "1", "5000", "12", "700", "1", "0", "", "[]");
            assertEquals("700", game.text(R.id.taxi_price));
            game.tap(R.id.taxi_confirm);
            assertEquals(TabletGame.list("rpc taxi_confirm"), game.rpcs());

            // Class 1 in the fifth argument shows as Comfort; cancel sends taxi_cancelTaxi and the
            // taxi views go away.
            game.engine("tablet_openTaxi", "3", "5000", "12", "700", "1", "60", "Ivan", "[]");
            assertEquals("Ivan", game.text(R.id.taxi_driver));
            assertEquals("Comfort", game.text(R.id.taxi_class));
            game.tap(R.id.taxi_cancel);
            assertEquals(TabletGame.list("rpc taxi_cancelTaxi"), game.rpcs());
            assertNull(game.view(R.id.td_balance));
        }
    }

    @Test
    public void cancellingTheConfirmationGoesBackToTheClasses() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openTaxi", "1", "5000", "12", "700", "1", "0", "", "[]");
            // Cancel on the confirmation returns to the class choice and sends nothing, so the
            // only call read is business, class 2.
            game.tap(R.id.taxi_cancel);
            assertNull(game.view(R.id.taxi_price));
            game.tap(R.id.taxi_class_business);
            assertEquals(TabletGame.list("rpc taxi_selectClass 2"), game.rpcs());
        }
    }

    @Test
    public void aDriverTakesAWaitingRide() {
        try (TabletGame game = new TabletGame()) {
            // Opening the driver app asks for orders with taxi_getDriverData; level 0 shows as
            // Class 1, Economy, with 40 of 100 km toward Comfort.
            game.engine("tablet_openTaxiDriver", "1500", "300", "0", "40", "100");
            assertEquals(TabletGame.list("rpc taxi_getDriverData"), game.rpcs());
            assertEquals("Class 1", game.text(R.id.td_level));
            assertEquals("Economy", game.text(R.id.td_level_1));
            assertEquals("Next class: Comfort", game.text(R.id.td_to_next_class));
            assertEquals("40 / 100 km", game.text(R.id.td_progress));

            // Orders are JSON triples of id, name and a number; they replace the loading spinner,
            // and a tap starts the drive by id, 5 for row 0.
            game.engine("taxiDriver_setData", "[[5,\"Airport\",700],[6,\"Port\",300]]");
            assertNull(game.view(R.id.td_loading_progress));
            assertEquals(TabletGame.list("Airport", "Port"), game.column(R.id.td_recycler, R.id.taxi_order_name));
            game.tapRow(R.id.td_recycler, 0);
            assertEquals(TabletGame.list("rpc taxi_startDrive 5"), game.rpcs());

            game.tap(R.id.td_back_btn);
            assertNull(game.view(R.id.td_recycler));
        }
    }

    @Test
    public void theTopClassHasNoNextClass() {
        try (TabletGame game = new TabletGame()) {
            // Level 2 is Class 3, with no class after it, so the next-class text and the progress
            // are hidden.
            game.engine("tablet_openTaxiDriver", "1500", "300", "2", "40", "100");
            assertEquals("Class 3", game.text(R.id.td_level));
            assertNull(game.view(R.id.td_to_next_class));
            assertNull(game.view(R.id.td_progress));
        }
    }
}
