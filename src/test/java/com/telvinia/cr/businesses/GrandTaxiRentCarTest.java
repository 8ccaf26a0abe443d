/*
 * Tests the taxi rental screen, which asks the engine for rental cars after opening, lists them
 * and filters them by class. Choosing a car opens a confirmation: OK sends taxi_rentCar with the
 * car's id and closes the screen, while back returns to the full list unchanged.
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
public class GrandTaxiRentCarTest {

    /**
     * Three cars, ids 4, 5 and 6; the second field is the class, and Washington, with 2, is the
     * only car under the business tab.
     */
    static final String CARS = "[[4,0,\"Premier\",300,\"\"],[5,2,\"Washington\",900,\"\"],[6,1,\"Merit\",500,\"\"]]";

    @Test
    public void aCarOfTheChosenClassIsRented() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("rentTaxi_open");
            // The data request is sent after a delay, so the screen is idled first.
            game.idle(300);
            assertEquals(game.list("rpc taxi_getRentData"), game.rpcs());
            game.engine("rentTaxi_setItems", CARS);
            // The loading indicator goes away once the items arrive.
            assertNull(game.view(R.id.trc_loading));
            assertEquals(3, game.rows(R.id.trc_recycler));

            game.tap(R.id.trc_type_business);
            assertEquals(1, game.rows(R.id.trc_recycler));
            game.tapRow(R.id.trc_recycler, 0);
            assertEquals("Washington", game.text(R.id.trc_car_name));
            assertEquals("Business", game.text(R.id.trc_car_class));
            game.tap(R.id.trcb_btn_ok);
            // Row 0 of the filtered list is id 5, not the first car in the data.
            assertEquals(game.list("rpc taxi_rentCar 5"), game.rpcs());
            assertNull(game.view(R.id.trc_recycler));
        }
    }

    @Test
    public void backFromTheConfirmationReturnsToTheList() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("rentTaxi_open");
            game.engine("rentTaxi_setItems", CARS);
            game.tap(R.id.trc_type_all);
            assertEquals(3, game.rows(R.id.trc_recycler));
            // Under "All", row 2 is the third car in data order.
            game.tapRow(R.id.trc_recycler, 2);
            game.tap(R.id.trcb_btn_back);
            assertNull(game.view(R.id.trc_car_name));
            // Back restores the list's full opacity and keeps all of its rows.
            assertEquals(1f, game.view(R.id.trc_recycler).getAlpha(), 0f);
            assertEquals(3, game.rows(R.id.trc_recycler));
        }
    }
}
